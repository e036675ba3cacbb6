/*
 * Shows who viewed the user's profile, as a list of recent viewers and a line chart of view counts
 * per date. onCreate binds the views and shows two placeholder rows, then asks CheckAllow whether
 * the user's package allows the feature. If it does, a spinner shows and getDateRecentViews
 * fetches the data; otherwise an upgrade error appears, whose button opens
 * AvailablePackagesActivity. On success, the placeholder adapter is replaced by one over the
 * fetched list, and each chart item becomes a point whose x is its index and whose label is its
 * date text. A failed fetch leaves the screen as it was.
 */
package com.ralnotor.ralnotor.Main.More.ViewdMyProfile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.ViewdMyProfile.DateCore.GetDataViewdProfile;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ViewedMyProfileActivity extends RalnoTorActivity {
    private static final String TAG = "ViewedMyProfileActivity";

    public TextView textViewTitle, textViewEmpty, textViewDaysCount;
    LinearLayout linearLayoutBack,linearLayoutViews, linearItem, linearItemRecentViews;
    RecyclerView recyclerViewRecentViews;
    LineChart mChart;
    AVLoadingIndicatorView loadingStateProgressBar;

    ArrayList<ViewedMyProfileObject> arrayList;
    RecentViewsAdapter adapter;

    ProgressActivity progressActivity;
    GetDataViewdProfile getDataViewdProfile;
    CheckAllow checkAllow;

    /**
     * Returns the no-connection layout that the base activity asks for.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewd_my_profile);

        initLayout();
        initListeners();

        // The fetcher is created before the allow check, so it already exists when the allow
        // callback calls getDateRecentViews.
        getDataViewdProfile = new GetDataViewdProfile(this, TAG, API.key_who_viewed_profile, progressActivity);

        // The placeholders are set up before any network call, so the list shimmers while the
        // check and the fetch run.
        getDataNull();

        checkAllow = new CheckAllow(this, TAG, API.key_check_allow, API.check_allow_who_view_profile, progressActivity);
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean isAllow) {
                if (isAllow) {
                    // linearItem with its spinner stays up, and linearLayoutViews stays hidden,
                    // until the fetch returns a non-empty list.
                    linearItem.setVisibility(View.VISIBLE);
                    linearLayoutViews.setVisibility(View.GONE);
                    loadingStateProgressBar.setVisibility(View.VISIBLE);
                    getDateRecentViews();
                } else {
                    // A denied user gets no fetch at all; the upgrade button opens the packages
                    // screen instead.
                    progressActivity.showContent();

                    progressActivity.showError(null, "Oops!",
                            ViewedMyProfileActivity.this.getResources().getString(R.string.title_upgrade_package),
                            ViewedMyProfileActivity.this.getResources().getString(R.string.button_upgrade_package),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(ViewedMyProfileActivity.this, AvailablePackagesActivity.class));
                                }
                            });
                }
            }
        });
    }

    //----------------- Init Layout -----------------

    void initLayout() {
        this.textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        this.textViewEmpty = (TextView) findViewById(R.id.textViewEmpty);
        this.textViewDaysCount = (TextView) findViewById(R.id.textViewDaysCount);
        this.linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        this.textViewTitle.setText(getResources().getString(R.string.more_Who_Viewed_My_Profile));

        this.recyclerViewRecentViews = (RecyclerView) findViewById(R.id.recyclerViewRecentViews);
        this.mChart = (LineChart) findViewById(R.id.Followerschart);
        this.progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);

        this.linearItem = (LinearLayout) findViewById(R.id.linearItem);
        this.linearLayoutViews = (LinearLayout) findViewById(R.id.linearLayoutViews);
        this.linearItemRecentViews = (LinearLayout) findViewById(R.id.linearItemRecentViews);
        this.loadingStateProgressBar = (AVLoadingIndicatorView) findViewById(R.id.loadingStateProgressBar);
    }

    //----------------- Init Listeners -----------------

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //----------------- On Resume -----------------

    @Override
    public void onResumeNetwork() {

    }

    //----------------- Getting Recent Views Data -----------------

    void getDateRecentViews() {
        arrayList = new ArrayList<>();

        getDataViewdProfile.doViewdProfile(new GetDataViewdProfile.ViewdProfileResult() {
            @Override
            public void campaignsSccess(ArrayList<ViewedMyProfileObject> newArrayList,
                                        ArrayList<ViewedMyProfileObject> chartArrayList,
                                        String daysCount) {
                // The days count is set before the empty check, so it shows even when no viewer is
                // returned.
                textViewDaysCount.setText(daysCount);

                // With no viewers, only the empty text shows and the spinner stops;
                // linearLayoutViews stays hidden.
                if (newArrayList.size() == 0) {
                    textViewEmpty.setVisibility(View.VISIBLE);
                    loadingStateProgressBar.setVisibility(View.GONE);
                } else {
                    linearItem.setVisibility(View.GONE);
                    linearLayoutViews.setVisibility(View.VISIBLE);

                    textViewDaysCount.setText(daysCount);

                    // A new adapter replaces the placeholder one, so the shimmer rows go away.
                    initializingRecyclerView(newArrayList);
                }

                // Each chart item gives one point. With tots "4", "0" and "7", the entries are
                // (0,4), (1,0) and (2,7), and xValues holds the three dates in the same order for
                // the x labels. tots must parse as a float, or Float.parseFloat throws.
                if (chartArrayList.size() != 0) {
                    ArrayList<Entry> val = new ArrayList<>();
                    String xValues[] = new String[chartArrayList.size()];

                    for (int i = 0; i < chartArrayList.size(); i++) {
                        xValues[i] = chartArrayList.get(i).getWvp_datetime();
                        Float valData = Float.parseFloat(chartArrayList.get(i).getTots());
                        val.add(new Entry(i, valData));
                    }
                    initChart(val, xValues);
                } else {
                    // With no chart data, the linearItemRecentViews block shows and the list view
                    // is hidden.
                    linearItemRecentViews.setVisibility(View.VISIBLE);
                    recyclerViewRecentViews.setVisibility(View.GONE);
                }
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }


    /**
     * Sets up mChart for the given points and labels. val and xValues must line up by index, since
     * the x formatter maps point index i to xValues[i].
     */
    void initChart(ArrayList<Entry> val, String[] xValues) {
        YAxis leftAxis = mChart.getAxisLeft();
        // Granularity stops left-axis ticks from being spaced finer than the axis granularity, so
        // the whole-number labels below do not repeat.
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // The empty label is never seen, since the legend is turned off further down.
        LineDataSet set1 = new LineDataSet(val, "");
        set1.setFillAlpha(110);
        set1.setLineWidth(3f);

        // Line and circle colours follow the session role: the Inf colours for an influencer, the
        // Adv ones otherwise.
        if (userSessionManager.isInfluencer()) {
            set1.setColor(getResources().getColor(R.color.colorPrimaryInf));
            set1.setCircleColor(getResources().getColor(R.color.colorPrimaryInfDark));
            set1.setCircleColorHole(getResources().getColor(R.color.white_color));
        } else {
            set1.setColor(getResources().getColor(R.color.colorPrimaryAdv));
            set1.setCircleColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
            set1.setCircleColorHole(getResources().getColor(R.color.white_color));
        }

        set1.setDrawValues(true);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        LineData data = new LineData(dataSets);

        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // The formatter is given the date array, so each x value maps back to its date text.
        xAxis.setValueFormatter(new MyXAxisValueFormatter(xValues));

        // Granularity 1 keeps x ticks on whole indexes, which the formatter truncates to an array
        // slot. The label count of 30 is not forced.
        xAxis.setGranularity(1);
        xAxis.setLabelCount(30, false);
        // Labels are turned to -70 degrees so that long date texts can sit side by side under the
        // points.
        xAxis.setLabelRotationAngle(-70);

        //now enabling
        xAxis.setEnabled(true);

        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(true);
        mChart.getDescription().setEnabled(false);
        // Touch, together with scaling on both axes, lets the user zoom and drag the chart.
        mChart.setTouchEnabled(true);
        mChart.getLegend().setEnabled(false);
        //zooming
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(true);
        //handle scaling x y axis
        mChart.fitScreen();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    //----------------- Initializing Recycler Views -----------------

    void initializingRecyclerView(ArrayList<ViewedMyProfileObject> as) {
        // On the normal path this is called twice, first with the placeholders and then with the
        // fetched list. Each call builds a new adapter.
        recyclerViewRecentViews.setHasFixedSize(true);
        recyclerViewRecentViews.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentViewsAdapter(this, as);
        recyclerViewRecentViews.setAdapter(adapter);
        recyclerViewRecentViews.setNestedScrollingEnabled(false);
    }

    // placeholder items shown while loading
    private void getDataNull() {
        // Two items with an empty adv_id, which RecentViewsAdapter draws as shimmering
        // placeholders.
        ArrayList<ViewedMyProfileObject> as = new ArrayList<>();

        ViewedMyProfileObject e1 = new ViewedMyProfileObject("");
        as.add(e1);
        ViewedMyProfileObject e2 = new ViewedMyProfileObject("");
        as.add(e2);

        initializingRecyclerView(as);
    }

    //----------------- Back Changes -----------------

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base pause runs.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }

    //----- Value Formatter for Charts -----

    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private String[] values;

        public MyXAxisValueFormatter(String[] values) {
            this.values = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // Returns the date for a whole index inside the array, and an empty string otherwise.
            // With three dates, 2.7 gives values[2], while 3.0 and -0.5 give "".
            return values.length > 0 ? value >= 0 && (int) value < values.length ? values[(int) value] : "" : "";
        }

        public int getDecimalDigits() {
            return values.length;
        }
    }


    /**
     * Custom y-axis value formatter for the LineChart
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("#.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Truncates toward zero, so 2.9 shows as "2" and 0.4 as "0".
            return String.valueOf((int) value);
        }

        public int getDecimalDigits() {
            return 1;
        }
    }
}
