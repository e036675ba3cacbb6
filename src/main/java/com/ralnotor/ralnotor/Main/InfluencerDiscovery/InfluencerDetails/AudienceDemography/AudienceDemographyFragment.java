/*
 * Shows an influencer's audience demographics once the user's package allows it. onCreateView asks
 * CheckAllow for permission, and a granted result starts getAllData. That method fetches the
 * demographics JSON and uses it to fill two gender arcs, a grouped age bar chart, the
 * total-audience and quota labels, and a RecyclerView of category summaries. It then calls
 * downloadAudience, which stores the PDF link that the download button needs. The fields are
 * shared between these steps: the age loop fills labels and the two BarEntry lists, and the
 * chart's axis formatter reads labels later.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AudienceDemographyFragment extends Fragment {
    /**
     * Inflated root, assigned in onCreateView; initLayout and the createDataSeries methods look up
     * their child views through it, so it must be set before any of them runs.
     */
    View view;
    RecyclerView recyclerView;
    AudienceDemographicsAdapter adapter;
    ProgressActivity progressActivity;
    /**
     * Section rows for the RecyclerView. getAllData replaces the list on each call and fills it
     * only in the success callback, before initializingRecyclerView hands it to the adapter.
     */
    ArrayList<AudienceDemographicsItem> arrayList;

    ShearedPreference sharedPreferences;

    /**
     * Also passed as the request tag for both Volley calls and CheckAllow, so onPause can cancel
     * them as a group.
     */
    static public String TAG = "AudienceDemographyFragment";
    SearchInfluencerItem item;
    private DecoView dynamicArcViewMale;
    private DecoView dynamicArcViewFemale;
    /**
     * Index that DecoView.addSeries returns for the male background track; createEventsMale uses
     * it to target that series.
     */
    private int mBackIndex;
    /**
     * Upper end of the male arc's 0..100 range, so Male is drawn as a percentage of a full circle.
     */
    public float mSeriesMax = 100f;
    /**
     * Gender split percentages parsed in getAllData, with the "%" sign stripped; they are the end
     * values of the arc animations.
     */
    public float Female = 0;
    public float Male = 0;


    TextView textViewFemale;
    TextView textViewMale;

    public BarChart barChartGender;
    /**
     * Age-group names in response order; index i names the i-th group of bars, and the x-axis
     * formatter reads it.
     */
    ArrayList<String> labels;

    /**
     * One entry per age group in each list, with an entry added even when a value is empty, so
     * both lists stay the same length as labels. onCreateView replaces these initial lists.
     */
    ArrayList<BarEntry> BarEntryMale = new ArrayList<>();
    ArrayList<BarEntry> BarEntryFemale = new ArrayList<>();
    TextView textViewTotalAudience;
    LinearLayout linearLayoutRemaining;
    TextView textViewRemaining;
    Button buttonDownloadAudience;
    /**
     * Empty until downloadAudience receives a "success" value; the download button does nothing
     * while it is empty.
     */
    String demographyPDF="";

    private int fBackIndex;
    /**
     * Shared by both arcs: each createDataSeries method overwrites it with its own addSeries
     * result, and both createEvents methods read it. The value used is whichever was written last.
     */
    private int mSeries1Index;
    private float fSeriesMax = 100f;

    /**
     * Kept as a field so the permission check stays referenced while its callback is pending.
     */
    CheckAllow checkAllow;

    public AudienceDemographyFragment() {
        // Required empty public constructor
    }

    /**
     * item is also kept in a Bundle, from which onCreateView takes it back on a re-created
     * instance.
     */
    @SuppressLint("ValidFragment")
    public AudienceDemographyFragment(SearchInfluencerItem item) {
        this.item = item;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (item == null && getArguments() != null) {
            item = (SearchInfluencerItem) getArguments().getSerializable("item");
        }
        view = inflater.inflate(R.layout.fragment_audience_demography, container, false);
        initLayout();
        sharedPreferences = new ShearedPreference(getActivity());

        labels = new ArrayList<>();
        BarEntryMale = new ArrayList<>();
        BarEntryFemale = new ArrayList<>();

        progressActivity.showLoading();

        // Permission is checked first, and only a granted result loads data; otherwise the loading
        // view is swapped for an upgrade prompt that opens AvailablePackagesActivity.
        checkAllow = new CheckAllow(
                getActivity(),
                TAG,
                API.key_check_allow,
                API.check_allow_demographic_details,
                progressActivity);
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean isAllow) {
                if (isAllow) {
                    getAllData();
                }else {
                    progressActivity.showContent();
                    progressActivity.showError(null, "Oops!", getActivity().getResources().getString(R.string.title_upgrade_package), getActivity().getResources().getString(R.string.button_upgrade_package), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), AvailablePackagesActivity.class));
                        }
                    });
                }
            }
        });


        return view;
    }

    /**
     * Binds every view onCreateView needs and wires the download button. It must run right after
     * inflation, because the callbacks that follow use these fields.
     */
    void initLayout() {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressActivity = view.findViewById(R.id.progressActivity);
        textViewFemale = view.findViewById(R.id.textViewFemale);
        textViewMale = view.findViewById(R.id.textViewMale);
        dynamicArcViewMale = view.findViewById(R.id.dynamicArcViewMale);
        dynamicArcViewFemale = view.findViewById(R.id.dynamicArcViewFemale);
        barChartGender = view.findViewById(R.id.barChartGender);
        textViewTotalAudience = view.findViewById(R.id.textViewTotalAudience);
        linearLayoutRemaining = view.findViewById(R.id.linearLayoutRemaining);
        textViewRemaining = view.findViewById(R.id.textViewRemaining);
        buttonDownloadAudience = view.findViewById(R.id.buttonDownloadAudience);

        buttonDownloadAudience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No PDF link received yet; DownloadManager rejects an empty URI
                if (demographyPDF.isEmpty()) {
                    return;
                }
                // DownloadManager performs the transfer outside this fragment, and the
                // notification stays visible after completion so the user can open the file.
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(demographyPDF);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                long timeInMillis = System.currentTimeMillis();
                // Saves into the app's external files directory under "SocialFilePDF", named by
                // the current millisecond time, so repeated downloads don't share a file name.
                request.setDestinationInExternalFilesDir(getActivity(),
                        "/SocialFilePDF", timeInMillis+".pdf");
                Long reference = downloadManager.enqueue(request);
            }
        });
    }


    /**
     * Background track for the male arc. It spans the full 0..mSeriesMax range and starts hidden;
     * createEventsMale fills it instantly to draw the ring.
     */
    private void createBackSeries() {
        SeriesItem seriesItemBack = new SeriesItem.Builder(Color.parseColor("#FF38AEB1"))
                .setRange(0, mSeriesMax, 0)
                .setInitialVisibility(false)
                .build();

        mBackIndex = dynamicArcViewMale.addSeries(seriesItemBack);
    }

    /**
     * Foreground arc for the male share, drawn 12 wide. While it animates, its listener writes the
     * current fill into textMale as a whole percent.
     */
    private void createDataSeriesMale() {
        final SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#FF237B80"))
                .setRange(0, mSeriesMax, 0)
                .setInitialVisibility(false)
                .setLineWidth(12)
                .build();

        final TextView textToGo = view.findViewById(R.id.textMale);
        seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // Fill ratio within the series range, for example a position of 42.4 on 0..100
                // gives 0.424 and the text shows "42%".
                float percentFilled = ((currentPosition - seriesItem.getMinValue()) / (seriesItem.getMaxValue() - seriesItem.getMinValue()));
                textToGo.setText(String.format("%.0f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        mSeries1Index = dynamicArcViewMale.addSeries(seriesItem);
    }


    /**
     * Queues the male arc animation. executeReset clears earlier events and positions first, so a
     * repeated load restarts from empty.
     */
    private void createEventsMale() {
        dynamicArcViewMale.executeReset();

        long series1Item1Delay = 100;

        // Zero duration makes the background ring appear at full length after the 100 ms delay,
        // with no sweep.
        dynamicArcViewMale.addEvent(new DecoEvent.Builder(mSeriesMax)
                .setIndex(mBackIndex)
                .setDuration(0)
                .setDelay(series1Item1Delay)
                .build());

        // Animates the data series to Male; a value of 60 fills 60 of the 100 units, which is 60%
        // of the circle.
        dynamicArcViewMale.addEvent(new DecoEvent.Builder(Male)
                .setIndex(mSeries1Index)
                .setDelay(series1Item1Delay)
                .build());
    }



    /**
     * Female counterpart of createBackSeries, on the other DecoView and with its own range
     * fSeriesMax.
     */
    private void createBackSeriesFemale() {
        SeriesItem seriesItemBack = new SeriesItem.Builder(Color.parseColor("#FF4081"))
                .setRange(0, fSeriesMax, 0)
                .setInitialVisibility(false)
                .build();

        fBackIndex = dynamicArcViewFemale.addSeries(seriesItemBack);
    }

    /**
     * Female foreground arc; its listener updates textFemale the same way the male listener
     * updates textMale.
     */
    private void createDataSeriesFemale() {
        final SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#FF670A34"))
                .setRange(0, fSeriesMax, 0)
                .setInitialVisibility(false)
                .setLineWidth(12)
                .build();

        final TextView textToGo = view.findViewById(R.id.textFemale);
        seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem.getMinValue()) / (seriesItem.getMaxValue() - seriesItem.getMinValue()));
                textToGo.setText(String.format("%.0f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        mSeries1Index = dynamicArcViewFemale.addSeries(seriesItem);
    }

    /**
     * Same event sequence as createEventsMale for the female arc: it resets, draws the full
     * background ring and then animates to Female.
     */
    private void createEventsFemale() {
        dynamicArcViewFemale.executeReset();

        long series1Item1Delay = 100;

        dynamicArcViewFemale.addEvent(new DecoEvent.Builder(fSeriesMax)
                .setIndex(fBackIndex)
                .setDuration(0)
                .setDelay(series1Item1Delay)
                .build());

        dynamicArcViewFemale.addEvent(new DecoEvent.Builder(Female)
                .setIndex(mSeries1Index)
                .setDelay(series1Item1Delay)
                .build());
    }
    /**
     * Sets the chart's look and turns off all touch, zoom, legend and grid lines. It needs labels
     * to exist, because the x-axis formatter reads that list lazily each time the axis is drawn.
     */
    public void prepareChart() {
        barChartGender.getDescription().setEnabled(false);
        barChartGender.setPinchZoom(false);
        barChartGender.setDrawBarShadow(false);
        barChartGender.setDrawGridBackground(false);
        barChartGender.setClickable(false);
        barChartGender.setDoubleTapToZoomEnabled(false);
        barChartGender.setTouchEnabled(false);
        barChartGender.getXAxis().setDrawGridLines(false);
        barChartGender.getAxisLeft().setDrawGridLines(false);
        barChartGender.getAxisRight().setDrawGridLines(false);
        barChartGender.getLegend().setEnabled(false);
        //custom label: x positions start at 1, labels at index 0
        XAxis xAxis = barChartGender.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        // groupBars in prepareDataChart places group n (0-based) starting at x = n + 1, so a value
        // v maps to label index v - 1. For example, with three labels v = 2.5 gives index 1 after
        // truncation, and v below 1 or at 4 or above gives an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if ((value - 1) < 0){
                    return "";
                }else if((value - 1) >= labels.size()){
                    return "";
                }else {
                    Log.i("chart: ", "value: "+(value - 1));
                    return labels.get((int) (value - 1));
                }
            }
        });

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = barChartGender.getAxisLeft();
        // LargeValueFormatter shortens big axis numbers with suffixes such as "k" instead of
        // printing every digit.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setZeroLineWidth(0);
        barChartGender.getAxisRight().setEnabled(false);
    }
    /**
     * On the first call it builds two data sets, female at index 0 and male at index 1. Later
     * calls only swap the values of those sets, which depends on that same index order.
     */
    private void prepareDataChart(ArrayList<BarEntry> BarEntryFemale,
                                        ArrayList<BarEntry> BarEntryMale) {
        if (barChartGender.getData() != null && barChartGender.getData().getDataSetCount() > 0) {
            BarDataSet setFemale = (BarDataSet) barChartGender.getData().getDataSetByIndex(0);
            BarDataSet setMale = (BarDataSet) barChartGender.getData().getDataSetByIndex(1);

            setFemale.setValues(BarEntryFemale);
            setMale.setValues(BarEntryMale);
            barChartGender.getData().notifyDataChanged();
            barChartGender.notifyDataSetChanged();
        } else {
            BarDataSet setFemaleData = new BarDataSet(BarEntryFemale, "");
            setFemaleData.setColors(getResources().getColor(R.color.colorPrimaryInf));
            setFemaleData.setHighlightEnabled(false);

            BarDataSet setMaleData = new BarDataSet(BarEntryMale, "");
            setMaleData.setColors(getResources().getColor(R.color.colorPrimaryAdv));
            setMaleData.setHighlightEnabled(false);

            setFemaleData.setDrawValues(true);
            setMaleData.setDrawValues(true);

            BarData data = new BarData(setFemaleData, setMaleData);
            data.setValueFormatter(new LargeValueFormatter());

            barChartGender.setData(data);

        }
        // Each group is about 0.15 + 2 × (0.4 + 0.03) = 1.01 wide, so with the axis spanning 1 to
        // size + 1, three age groups fill the range 1 to 4.
        barChartGender.getBarData().setBarWidth(.4f);
        barChartGender.getXAxis().setAxisMinimum(1);
        barChartGender.getXAxis().setCenterAxisLabels(true);
        barChartGender.getXAxis().setAxisMaximum(BarEntryFemale.size()+1);
        // groupBars moves the entries from their placeholder x of 0 to grouped positions starting
        // at 1. It must run after setData and the bar width are set.
        barChartGender.groupBars(1, .15f, .03f);
        barChartGender.invalidate();
    }

    /**
     * Posts the API key and influencer id, then parses the response in the order the screen fills.
     * The quota comes first, then the gender arcs, credibility text, age chart and each category
     * list, then the RecyclerView, and finally the PDF request.
     */
    public void getAllData(){
        progressActivity.showLoading();
        arrayList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.age_param_inf_id, item.getId());
        new VolleyResponse(
                getActivity(),
                progressActivity)
                .StringVolley(params, API.key_get_audience_demography, TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject res = new JSONObject(result);
                        // A missing "quota_count" makes getString throw JSONException out of
                        // onSuccess, and the sections after it are then not filled.
                        JSONObject data = ParseJSON.getObject(res, API.audience_demography_object_success);
                        linearLayoutRemaining.setVisibility(View.VISIBLE);
                        textViewRemaining.setText(data.getString("quota_count"));
                        JSONObject jsonObject = ParseJSON.getObject(data, API.audience_demography_object_audidem_res);
                        JSONObject genderObject = ParseJSON.getObject(jsonObject, API.audience_demography_object_gendersplit);
                        // Values arrive as strings with "%"; the sign is stripped before parsing,
                        // so "48.5%" becomes 48.5. A value that is still not numeric makes
                        // parseFloat throw.
                        String M = ParseJSON.getString(genderObject, API.audience_demography_object_gendersplit_male).replace("%", "");
                        String F = ParseJSON.getString(genderObject, API.audience_demography_object_gendersplit_female).replace("%", "");
                        Male = Float.parseFloat(M);
                        Female = Float.parseFloat(F);
                        // Both series of each arc are added before any events, because the events
                        // target the indexes that addSeries returns.
                        createBackSeries();
                        createBackSeriesFemale();
                        createDataSeriesMale();
                        createDataSeriesFemale();
                        createEventsMale();
                        createEventsFemale();
                        String audience_credibility = ParseJSON.getString(jsonObject, API.audience_demography_object_audience_credibility);
                        textViewTotalAudience.setText(audience_credibility);
                        JSONArray age = ParseJSON.getArray(jsonObject, API.audience_demography_object_age);
                        // femaleTotal and maleTotal sum the percentages across age groups. These
                        // sums feed the text labels, while the arcs use the gender split parsed
                        // above.
                        double femaleTotal = 0.0;
                        double maleTotal = 0.0;
                        // Each age entry adds one label and exactly one male and one female bar,
                        // using 0 for empty values. This keeps the three lists index-aligned for
                        // the chart and formatter.
                        for (int i=0;i<age.length();i++){
                            JSONObject ageObj = age.getJSONObject(i);
                            labels.add(ParseJSON.getString(ageObj, API.audience_demography_object_age_name));
                            String ageMale = String.valueOf(ParseJSON.getString(ageObj, API.audience_demography_object_age_male).replace("%", ""));
                            String ageFemale = String.valueOf(ParseJSON.getString(ageObj, API.audience_demography_object_age_female).replace("%", ""));
                            // An empty value adds a zero bar for that sex in this group, so the
                            // bar lists stay aligned with labels.
                            if (!ageMale.equals(""))
                            {
                                BarEntryMale.add(new BarEntry(0, Float.parseFloat(ageMale)));
                                maleTotal+=Double.parseDouble(ageMale);
                            }
                            else
                            {
                                BarEntryMale.add(new BarEntry(0, 0f));
                            }
                            if (!ageFemale.equals(""))
                            {
                                BarEntryFemale.add(new BarEntry(0, Float.parseFloat(ageFemale)));
                                femaleTotal+=Double.parseDouble(ageFemale);
                            }
                            else
                            {
                                BarEntryFemale.add(new BarEntry(0, 0f));
                            }

                        }
                        // Scaling by 100, casting to int and then dividing as integers keeps the
                        // whole-number part, for example a total of 48.7 gives 4870 and then 48,
                        // shown as "48%".
                        femaleTotal = (femaleTotal * 100);
                        int femalePercent = (int) femaleTotal;
                        femalePercent = femalePercent/100;
                        textViewFemale.setText(String.valueOf(femalePercent)+"%");
                        maleTotal = (maleTotal * 100);
                        // Here the division happens in double before the cast, so 51.3 gives
                        // 5130.0 and then 51.3, which truncates to 51; for non-negative totals
                        // both routes keep the whole part.
                        int malePercent = (int) (maleTotal / 100);
                        textViewMale.setText(String.valueOf(malePercent)+"%");
                        // prepareChart runs before prepareDataChart so that styling and the
                        // formatter are in place when data is set and bars are grouped.
                        prepareChart();
                        prepareDataChart(BarEntryFemale, BarEntryMale);

                        // Each category array is turned into AudienceDec rows of name and value;
                        // only the country rows also carry a flag image.
                        JSONArray interests = ParseJSON.getArray(jsonObject, API.audience_demography_array_interest);
                        ArrayList<AudienceDec> audienceDecsInterests = new ArrayList<>();
                        for (int i=0;i<interests.length();i++) {
                            JSONObject interestsObj = interests.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(interestsObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(interestsObj, "value"));
                            audienceDecsInterests.add(audienceDec);
                        }

                        JSONArray ethnicity = ParseJSON.getArray(jsonObject, API.audience_demography_array_ethnicity);
                        ArrayList<AudienceDec> audienceDecsEthnicity = new ArrayList<>();
                        for (int i=0;i<ethnicity.length();i++) {
                            JSONObject ethObj = ethnicity.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(ethObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(ethObj, "value"));
                            audienceDecsEthnicity.add(audienceDec);
                        }

                        JSONArray language = ParseJSON.getArray(jsonObject, API.audience_demography_array_language);
                        ArrayList<AudienceDec> audienceDecsLang = new ArrayList<>();
                        for (int i=0;i<language.length();i++) {
                            JSONObject langObj = language.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(langObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(langObj, "value"));
                            audienceDecsLang.add(audienceDec);
                        }

                        JSONArray brands = ParseJSON.getArray(jsonObject, API.audience_demography_array_brands);
                        ArrayList<AudienceDec> audienceDecsBrands = new ArrayList<>();
                        for (int i=0;i<brands.length();i++) {
                            JSONObject brandObj = brands.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(brandObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(brandObj, "value"));
                            audienceDecsBrands.add(audienceDec);
                        }

                        JSONArray country = ParseJSON.getArray(jsonObject, API.audience_demography_array_country);
                        ArrayList<AudienceDec> audienceDecsCountry = new ArrayList<>();
                        for (int i=0;i<country.length();i++) {
                            JSONObject countryObj = country.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(countryObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(countryObj, "value"));
                            audienceDec.setImage(ParseJSON.getString(countryObj, "flag"));
                            audienceDecsCountry.add(audienceDec);
                        }

                        JSONArray state = ParseJSON.getArray(jsonObject, API.audience_demography_array_state);
                        ArrayList<AudienceDec> audienceDecsState = new ArrayList<>();
                        for (int i=0;i<state.length();i++) {
                            JSONObject stateObj = state.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(stateObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(stateObj, "value"));
                            audienceDecsState.add(audienceDec);
                        }

                        JSONArray city = ParseJSON.getArray(jsonObject, API.audience_demography_array_city);
                        ArrayList<AudienceDec> audienceDecsCity = new ArrayList<>();
                        for (int i=0;i<city.length();i++) {
                            JSONObject cityObj = city.getJSONObject(i);
                            AudienceDec audienceDec = new AudienceDec();
                            audienceDec.setTitle(ParseJSON.getString(cityObj, "name"));
                            audienceDec.setDetails(ParseJSON.getString(cityObj, "value"));
                            audienceDecsCity.add(audienceDec);
                        }

                        // A category appears only if its list is non-empty, in a fixed order that
                        // does not follow the JSON. Its summary line is the first entry's "title :
                        // value", and the full list is passed along for the row's details.
                        if (audienceDecsInterests.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.influencer_interests,
                                    "Top Audience Interests",
                                    audienceDecsInterests.get(0).getTitle()+" : "+audienceDecsInterests.get(0).getDetails(),
                                    audienceDecsInterests));

                        if (audienceDecsBrands.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.brandz,
                                    "Audience Top Brands",
                                    audienceDecsBrands.get(0).getTitle()+" : "+audienceDecsBrands.get(0).getDetails(),
                                    audienceDecsBrands));

                        if (audienceDecsEthnicity.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.ethinicty,
                                    "Ethnicity",
                                    audienceDecsEthnicity.get(0).getTitle()+" : "+audienceDecsEthnicity.get(0).getDetails(),
                                    audienceDecsEthnicity));

                        if (audienceDecsLang.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.language,
                                    "Top Language",
                                    audienceDecsLang.get(0).getTitle()+" : "+audienceDecsLang.get(0).getDetails(),
                                    audienceDecsLang));

                        if (audienceDecsCountry.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.location,
                                    "Location by Country",
                                    audienceDecsCountry.get(0).getTitle()+" : "+audienceDecsCountry.get(0).getDetails(),
                                    audienceDecsCountry));

                        if (audienceDecsState.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.location,
                                    "Location by State/Province",
                                    audienceDecsState.get(0).getTitle()+" : "+audienceDecsState.get(0).getDetails(),
                                    audienceDecsState));

                        if (audienceDecsCity.size() != 0)
                            arrayList.add(new AudienceDemographicsItem(
                                    R.drawable.location,
                                    "Location by City",
                                    audienceDecsCity.get(0).getTitle()+" : "+audienceDecsCity.get(0).getDetails(),
                                    audienceDecsCity));

                        // The adapter is built here, not in onCreateView, because arrayList is
                        // only complete at this point.
                        initializingRecyclerView();

                        // On the allowed path, showContent is called only in downloadAudience's
                        // success, so within this class the loading view stays until this second
                        // request answers.
                        downloadAudience(item.getId());

                    }

                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });
    }

    /**
     * Requests the demographics PDF for the influencer. A "success" key in the reply gives the
     * link that the download button uses, and a reply without it clears any earlier link.
     */
    private void downloadAudience(String id){
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.download_demography_param_inf_id, id);
        new VolleyResponse(
                getActivity(),
                progressActivity)
                .StringVolley(params, API.key_download_demography, TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject res = new JSONObject(result);
                        if (res.has("success")){
                            demographyPDF = res.getString("success");
                        }else {
                            demographyPDF = "";
                        }

                        progressActivity.showContent();
                    }

                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });
    }

    /**
     * Nested scrolling is off so the list scrolls together with the surrounding layout instead of
     * on its own; fixed size skips relayout when items change.
     */
    void initializingRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AudienceDemographicsAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Cancels all requests tagged TAG when the fragment pauses, and hides the keyboard before
     * calling super.
     */
    @Override
    public void onPause() {
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

}
