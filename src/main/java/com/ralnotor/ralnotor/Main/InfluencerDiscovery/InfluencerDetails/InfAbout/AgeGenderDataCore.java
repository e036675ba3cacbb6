/*
 * Fetches the age and gender split of one influencer's audience and draws it as a grouped bar
 * chart on an InfAboutFragment. All state lives in that fragment's fields. doAgeGender resets its
 * labels and bar lists and posts the API key and influencer id through VolleyResponse. On success
 * it fills those lists, writes the male and female totals and hands the bars to prepareDataChart.
 * The fragment's views, sharedPreferences, item and progressActivity must be set before
 * doAgeGender runs.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgeGenderDataCore {

    InfAboutFragment fragment;

    public AgeGenderDataCore(InfAboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new instance on each call, bound to the given fragment; nothing is shared between
     * calls.
     */
    public static AgeGenderDataCore sharedInstance(InfAboutFragment fragment) {
        return new AgeGenderDataCore(fragment);
    }


    // loads the age/gender split of the influencer's audience and fills the chart
    public void doAgeGender() {

        // The placeholder shows and the chart hides until a successful response swaps them back.
        fragment.linearItem.setVisibility(View.VISIBLE);
        fragment.barChartGender.setVisibility(View.GONE);

        HashMap<String, String> MapParams = new HashMap<>();
        MapParams.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        MapParams.put(API.age_param_inf_id, fragment.item.getId());

        // Replaced on every call, so a repeat request starts from empty lists instead of appending
        // to old ones.
        fragment.labels = new ArrayList<>();
        fragment.BarEntryMale = new ArrayList<>();
        fragment.BarEntryFemale = new ArrayList<>();


        VolleyResponse volleyResponse = new VolleyResponse(fragment.getActivity(), fragment.progressActivity);
        volleyResponse.StringVolley(MapParams, API.Key_age, "InfAboutFragment", new VolleyResponse.OnResponse() {


            @Override
            public void onSuccess(String response) throws JSONException {

                fragment.linearItem.setVisibility(View.GONE);
                fragment.barChartGender.setVisibility(View.VISIBLE);

                JSONObject jsonObjectResponse = new JSONObject(response);
                JSONObject jsonObject = ParseJSON.getObject(jsonObjectResponse, API.age_object_success);
                fragment.new_request = ParseJSON.getString(jsonObject, API.age_object_new_request);
                fragment.demography = ParseJSON.getString(jsonObject, API.age_object_demography);
                fragment.showDemography();

                // Each element is one age range; labels, BarEntryMale and BarEntryFemale each get
                // exactly one entry per element, so index i lines up across all three.
                JSONArray array = ParseJSON.getArray(jsonObject, API.age_object_split);


                double male = 0.0;
                double female = 0.0;

                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);
                    String age = ParseJSON.getString(obj, API.age_object_name);
                    fragment.labels.add(age);

                    // The "%" sign is stripped, so "12.5%" becomes "12.5". An empty value adds a
                    // zero bar, keeping the bars aligned with labels, and nothing to the total;
                    // other non-numeric text throws NumberFormatException.
                    String male_ = String.valueOf(ParseJSON.getString(obj, API.age_object_male).replace("%", ""));
                    String female_ = String.valueOf(ParseJSON.getString(obj, API.age_object_female).replace("%", ""));

                    if (!male_.equals("")) {
                        // Every entry gets x = 0; groupBars later assigns the x positions by
                        // index.
                        fragment.BarEntryMale.add(new BarEntry(0f, Float.parseFloat(male_)));
                        male += Double.parseDouble(male_);
                    } else {
                        fragment.BarEntryMale.add(new BarEntry(0f, 0f));
                    }
                    if (!female_.equals("")) {
                        fragment.BarEntryFemale.add(new BarEntry(0f, Float.parseFloat(female_)));
                        female += Double.parseDouble(female_);
                    } else {
                        fragment.BarEntryFemale.add(new BarEntry(0f, 0f));
                    }

                }

                // Both totals end up cut to a whole percent. Male 48.6 is multiplied and divided
                // by 100, stays 48.6 and prints as 48. Female 51.4 becomes 5140, and (int) 5140 /
                // 100 is integer division, printing 51.
                male = male * 100;
                male = male / 100;
                female = female * 100;

                fragment.textViewFemale.setText((int) female / 100 + "%");
                fragment.textViewMale.setText((int) male + "%");

                fragment.prepareChart();
                prepareDataChart(fragment.BarEntryFemale, fragment.BarEntryMale);

            }

            // Nothing is done here, so this class leaves the placeholder visible and the chart
            // hidden after a failed request.
            @Override
            public void onError(String msg) throws JSONException {

            }

        });
    }

    /**
     * Loads the female and male bars into the fragment's chart, reusing its existing data sets
     * when it already has data and building two new ones otherwise. Female is set 0 and male set
     * 1, so in each group the female bar comes first.
     */
    private void prepareDataChart(ArrayList<BarEntry> dataValuesFe, ArrayList<BarEntry> dataValuesMa) {

        BarDataSet set1, set2;

        if (fragment.barChartGender.getData() != null &&
                fragment.barChartGender.getData().getDataSetCount() > 0) {

            // Existing data is assumed to hold the two sets built by the else branch below; index
            // 1 is read as the male set.
            set1 = (BarDataSet) fragment.barChartGender.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) fragment.barChartGender.getData().getDataSetByIndex(1);

            set1.setValues(dataValuesFe);
            set2.setValues(dataValuesMa);

            fragment.barChartGender.getData().notifyDataChanged();
            fragment.barChartGender.notifyDataSetChanged();

        } else {


            set1 = new BarDataSet(dataValuesFe, "");
            set1.setColors(new int[]{fragment.getResources().getColor(R.color.colorPrimaryInf)});

            set2 = new BarDataSet(dataValuesMa, "");
            set2.setColors(new int[]{fragment.getResources().getColor(R.color.colorPrimaryAdv)});


            set1.setHighlightEnabled(false);
            set2.setHighlightEnabled(false);


            set1.setDrawValues(true);
            set2.setDrawValues(true);

            BarData data = new BarData(set1, set2);

            data.setValueFormatter(new LargeValueFormatter());


            fragment.barChartGender.setData(data);

        }

        // group the female and male bars side by side for each age range
        fragment.barChartGender.getBarData().setBarWidth(0.40f);
        fragment.barChartGender.getXAxis().setAxisMinimum(1);
        fragment.barChartGender.getXAxis().setCenterAxisLabels(true);
        fragment.barChartGender.getXAxis().setAxisMaximum(dataValuesFe.size() + 1);
        // groupBars(from 1, groupSpace 0.15, barSpace 0.03) with bar width 0.40 makes each group 2
        // × (0.40 + 0.03) + 0.15 = 1.0 wide. As a result n age ranges fill the axis from 1 to n +
        // 1 exactly, and the centred labels sit under their groups.
        fragment.barChartGender.groupBars(1, 0.15f, 0.03f);
        fragment.barChartGender.invalidate();

    }


}
