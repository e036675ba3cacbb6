/*
 * Builds the dashboard screen as a support Fragment: it inflates its layout once, keeps that view
 * for later onCreateView calls, and fills it from several network requests tagged with TAG. The
 * marketing-statistics request drives most of the screen: its reply fills the statistics list, the
 * pie chart and the recommendations list, and its two campaign counts decide whether the
 * recent-ongoing and recently-posted pagers are fetched or hidden. Those pager sections group
 * campaigns into pages of two, with a page indicator kept in step by page-change listeners.
 * Influencer accounts also get a horizontal saved-campaigns list, and the notification badge is
 * refreshed on creation and on each resume. Views are looked up in initLayout before any request
 * starts, because the callbacks write into them.
 */
package com.ralnotor.ralnotor.Main.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.rd.PageIndicatorView;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics.GetDataMarketing;
import com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics.GetDataOngoingCampInfl;
import com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics.MarketingStatisticsAdapter;
import com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics.MarketingStatisticsObject;
import com.ralnotor.ralnotor.Main.Dashboard.Recommendations.GetDataCompletedInfl;
import com.ralnotor.ralnotor.Main.Dashboard.Recommendations.GetDataOngoingDashbord;
import com.ralnotor.ralnotor.Main.Dashboard.Recommendations.RecommendationsAdapter;
import com.ralnotor.ralnotor.Main.Dashboard.Recommendations.RecommendationsObject;
import com.ralnotor.ralnotor.Main.Dashboard.SavedCampaigns.DashboardSavedCampaignsAdapter;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every method wraps its body in try/catch and only logs the exception under the tag
 * "Exception", so a failure leaves the affected section in whatever state it had reached rather
 * than crashing the screen.
 */
public class DashboardFragment extends Fragment {
    private static final String TAG = "DashboardFragment";

    /**
     * Inflated root view, kept across onCreateView calls so the layout and the data already loaded
     * into it are reused instead of rebuilt when the fragment's view is recreated.
     */
    View view;
    // UI
    RecommendationsAdapter recommendationsAdapter;
    MarketingStatisticsAdapter marketingStatisticsAdapter;

    ShearedPreference userSessionManager;
    /**
     * Static, so a single field is shared by every instance of this fragment; onDestroyView clears
     * it only while it still points at this fragment's banner, and onCreateView looks it up again
     * from the cached view.
     */
    public static LinearLayout linearLayoutInternetConnections;


    PullRefreshLayout swipeRefreshLayout;

    LinearLayout linearLayoutDashBord, linearItemRecommendations, linearLayoutIntroducing, layoutCount,
            linearLayoutMarketing, linearLayoutRecommendations, linearLayoutRecentlyPosted, linearLayoutSavedCampaigns,
            linearLayoutRecentSuccessful, linearLayoutRecentOngoingCampaigns, linearLayoutNotification,
            linearLayoutOngoingCampaignsView, linearLayoutRecentlyPostedView;

    PieChart pieChart;
    Context context;
    ViewPager viewPagerRecentOngoingCampaigns, viewPagerRecentlyPosted, viewPagerRecentSuccessful;
    PageIndicatorView pageIndicatorViewOngoingCampaigns, pageIndicatorViewRecentlyPosted, pageIndicatorViewRecentSuccessful;
    ProgressActivity progressActivity;
    AVLoadingIndicatorView loadingStateProgressBar, loadingOngoingCampaigns, loadingRecentlyPosted;
    boolean isFirst;
    TextView textViewNotificationCount;
    RecyclerView recyclerViewRecommendations, recyclerViewSavedCampaigns, recyclerViewChartMarketing;
    // api
    GetDataOngoingCampInfl getDataOngoingCampInfl;
    GetDataCompletedInfl getDataCompletedInfl;
    GetDataMarketing getDataMarketing;
    GetDataOngoingDashbord getDataOngoingDashbord;
    /**
     * Created per request in getDateSavedCampaigns; the result is delivered through the callback
     * given to its constructor, not through a later call on this field.
     */
    GetDataRecommendedCamp getDataSuggestDashbord;
    GetDataMyCompleted getDataMyCompletedCampaigns;
    /**
     * Paged forms of the fetched campaigns: each inner list is one pager page holding one or two
     * campaigns, built in the request callbacks and handed to PagerRecentAdapter.
     */
    ArrayList<ArrayList<MyCampaignsObject>> recentArrayListOngoing, recentArrayListPosted, recentArrayListSuccessful;
    ArrayList<MyCampaignsObject> arrayList, arrayListRecommended;
    ArrayList<MarketingStatisticsObject> arrayListMarketingStatistic;
    /**
     * Rebuilt on every successful fetch; the "Ongoing" and "Completed" strings passed to the
     * constructor select how PagerRecentAdapter renders the two sections.
     */
    PagerRecentAdapter pagerRecentOngoingCampaigns, pagerRecentSuccessful, pagerRecentlyPosted;
    DashboardSavedCampaignsAdapter savedCampaignsAdapter;
    ArrayList<RecommendationsObject> recommendationsArrayList;
    GetDataListNotification getDataListNotification;
    /**
     * isFirst is set here and again in onCreateView; within this class it is only written, never
     * read.
     */
    public DashboardFragment() {				// Constructor
        isFirst = true;
        // Default Constructor
    }

    /**
     * Inflates and wires the layout only on the first call; later calls reuse the cached view,
     * restore the static banner reference and refresh the notification count, then set the
     * banner's visibility from the current connectivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            context = getActivity();
            // A null view means this is the first creation, so the layout, the session wrapper and
            // the data requests are set up only once per fragment instance.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_dashboard, container, false);
                // requireNonNull throws if the fragment has no activity yet; the outer catch then
                // logs it and the method returns a null view.
                userSessionManager = new ShearedPreference(Objects.requireNonNull(context));

                // Must run before any request below, since the callbacks and
                // getDateMarketingStatistics write into the views this looks up.
                initLayout();

                // Shows content first, then getDateMarketingStatistics immediately switches the
                // overlay to loading until its reply arrives.
                progressActivity.showContent();
                linearLayoutSavedCampaigns.setVisibility(View.GONE);
                // Marketing Statistics
                getDataMarketing = new GetDataMarketing(context, TAG, API.key_get_dashboard, progressActivity);
                // Passing false both shows the loading overlay and lets the reply trigger the
                // ongoing and posted section requests.
                getDateMarketingStatistics(false);
                // Saved Campaigns
                if (userSessionManager.isInfluencer()) {
                    getDateSavedCampaigns(false);
                }
                isFirst = true;

                doGetCount();
            } else {
                // onDestroyView may have nulled the static field, so it is looked up again from
                // the reused view before the connectivity check below uses it.
                linearLayoutInternetConnections = view.findViewById(R.id.linearLayoutInternetConnections);
                progressActivity.showContent();
                doGetCount();
            }

            // حالة الإنترنت
            if (NetworkChangeReceiver.isOnline(context)) {
                linearLayoutInternetConnections.setVisibility(View.GONE);
            } else {
                linearLayoutInternetConnections.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }

    /**
     * Looks up every view from the inflated layout, colours the pager indicators and sets section
     * visibility by account type, then attaches the refresh and notification click handlers.
     */
    void initLayout() {						// function to initialize UI component from xml layout
        try {
            linearLayoutInternetConnections = view.findViewById(R.id.linearLayoutInternetConnections);
            // chart
            pieChart = view.findViewById(R.id.pieChart);
            // swipe refresh
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // recyclerView
            recyclerViewRecommendations = view.findViewById(R.id.recyclerViewRecommendations);
            // Layout
            progressActivity = view.findViewById(R.id.progressActivity);
            linearItemRecommendations = view.findViewById(R.id.linearItemRecommendations);
            linearLayoutDashBord = view.findViewById(R.id.linearLayoutDashBord);
            loadingStateProgressBar = view.findViewById(R.id.loadingStateProgressBar);
            linearLayoutIntroducing = view.findViewById(R.id.linearLayoutIntroducing);
            linearLayoutMarketing = view.findViewById(R.id.linearLayoutMarketing);
            linearLayoutRecommendations = view.findViewById(R.id.linearLayoutRecommendations);
            linearLayoutRecentlyPosted = view.findViewById(R.id.linearLayoutRecentlyPosted);
            linearLayoutRecentSuccessful = view.findViewById(R.id.linearLayoutRecentSuccessful);
            // The recent-successful section starts hidden and nothing in this class shows it
            // again.
            linearLayoutRecentSuccessful.setVisibility(View.GONE);
            linearLayoutRecentOngoingCampaigns = view.findViewById(R.id.linearLayoutRecentOngoingCampaigns);
            layoutCount = view.findViewById(R.id.layoutCount);
            linearLayoutSavedCampaigns = view.findViewById(R.id.linearLayoutSavedCampaigns);
            recyclerViewSavedCampaigns = view.findViewById(R.id.recyclerViewSavedCampaigns);
            recyclerViewChartMarketing = view.findViewById(R.id.recyclerViewChartMarketing);
            // PageIndicatorView
            pageIndicatorViewOngoingCampaigns = view.findViewById(R.id.pageIndicatorViewOngoingCampaigns);
            pageIndicatorViewRecentlyPosted = view.findViewById(R.id.pageIndicatorViewRecentlyPosted);
            // ViewPager
            viewPagerRecentOngoingCampaigns = view.findViewById(R.id.viewPagerRecentOngoingCampaigns);
            viewPagerRecentlyPosted = view.findViewById(R.id.viewPagerRecentlyPosted);
            viewPagerRecentSuccessful = view.findViewById(R.id.viewPagerRecentSuccessful);
            linearLayoutNotification = view.findViewById(R.id.linearLayoutNotification);
            textViewNotificationCount = view.findViewById(R.id.textViewNotificationCount);

            loadingOngoingCampaigns = view.findViewById(R.id.loadingOngoingCampaigns);
            loadingRecentlyPosted = view.findViewById(R.id.loadingRecentlyPosted);

            linearLayoutOngoingCampaignsView = view.findViewById(R.id.linearLayoutOngoingCampaignsView);
            linearLayoutRecentlyPostedView = view.findViewById(R.id.linearLayoutRecentlyPostedView);

            // Both helpers read views found above, so they must run after the lookups and before
            // the listeners are attached.
            UpdateColorIndicator();
            UpdateViewStatusUser();

            swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Cancels any request still running under this fragment's TAG so stale replies
                    // cannot overwrite the data about to be reloaded.
                    AppController.getInstance().cancelPendingRequests(TAG);
                    progressActivity.showLoading();
                    // Reloads with false, so the marketing reply also re-requests the ongoing and
                    // posted sections, just as on first creation.
                    getDateMarketingStatistics(false);
                    if (userSessionManager.isInfluencer()) {
                        getDateSavedCampaigns(false);
                    }
                    // The pull spinner is stopped at once; progress from here on is shown by
                    // progressActivity until the marketing reply calls showContent.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // Tapping the notification area opens NotificationsActivity; onResume then refreshes
            // the badge count when this fragment comes back.
            linearLayoutNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, NotificationsActivity.class));
                }
            });
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Requests dashboard data and distributes the reply: statistics list, pie chart,
     * recommendations, and, when IsLoading is false, the two recent-campaign sections. IsLoading
     * true skips both the loading overlay and those section requests.
     */
    private void getDateMarketingStatistics(final boolean IsLoading) {
        try {
            if (!IsLoading)
                progressActivity.showLoading();
            // On failure the callback does nothing, so the overlay stays in the loading state set
            // above.
            getDataMarketing.doMyCampaigns(new GetDataMarketing.MyMarketing() {
                @Override
                public void campaignsSccess(ArrayList<MarketingStatisticsObject> mylist, String precentage, String Total_number_of_ongoing_campaigns, String Number_of_completed_campaigns, ArrayList<RecommendationsObject> recommendationsArrayLists) {
                    progressActivity.showContent();
                    // Marketing Statistics
                    initializingRecyclerViewMarketingStatistics(mylist);
                    // Campaign counts, an empty value counts as zero
                    int ongoingCampaignsCount = Integer.parseInt(Total_number_of_ongoing_campaigns.equals("") ? "0" : Total_number_of_ongoing_campaigns);
                    int postedCampaignsCount = Integer.parseInt(Number_of_completed_campaigns.equals("") ? "0" : Number_of_completed_campaigns);
                    // Each section is fetched only when its count is positive, otherwise hidden;
                    // for example counts "" and "4" parse to 0 and 4, hiding the ongoing section
                    // and loading the posted one.
                    if (!IsLoading) {
                        if (ongoingCampaignsCount > 0) {
                            getDataRecentOngoingCampaigns(true);
                        } else {
                            linearLayoutRecentOngoingCampaigns.setVisibility(View.GONE);
                        }
                        if (postedCampaignsCount > 0) {
                            getDataRecentlyPosted(true);
                        } else {
                            linearLayoutRecentlyPosted.setVisibility(View.GONE);
                        }
                    }

                    // Receives the raw count strings, not the parsed ints, and parses them again
                    // itself with the same empty-as-zero rule.
                    initializingChart(precentage, Total_number_of_ongoing_campaigns, Number_of_completed_campaigns);
                    // Recommendations arrive in the same reply as the statistics, so both lists
                    // are replaced together on each refresh.
                    initializingRecyclerViewRecommendations(recommendationsArrayLists);
                }

                @Override
                public void campaignsFailed(String error) {
                }
            });
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Builds a fresh adapter over the given list each time, replacing whatever the recycler view
     * showed before.
     */
    private void initializingRecyclerViewMarketingStatistics(ArrayList<MarketingStatisticsObject> arrayList) {
        try {
            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size, letting it skip re-measuring on updates.
            recyclerViewChartMarketing.setHasFixedSize(true);
            recyclerViewChartMarketing.setLayoutManager(new LinearLayoutManager(context));
            marketingStatisticsAdapter = new MarketingStatisticsAdapter(context, arrayList);
            recyclerViewChartMarketing.setAdapter(marketingStatisticsAdapter);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Same setup as the statistics list; nested scrolling is turned off so this list scrolls with
     * the enclosing page rather than on its own.
     */
    private void initializingRecyclerViewRecommendations(ArrayList<RecommendationsObject> arrayList) {
        try {
            recyclerViewRecommendations.setHasFixedSize(true);
            recyclerViewRecommendations.setLayoutManager(new LinearLayoutManager(context));
            recommendationsAdapter = new RecommendationsAdapter(context, arrayList);
            recyclerViewRecommendations.setAdapter(recommendationsAdapter);
            recyclerViewRecommendations.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Requests the saved-campaigns list and shows the section only when the reply is non-empty;
     * the IsLoading argument is not read here.
     */
    void getDateSavedCampaigns(boolean IsLoading) {
        try {
            // The request is set up entirely through this constructor and its callback; the passed
            // null argument and the key select what the loader fetches.
            getDataSuggestDashbord = new GetDataRecommendedCamp(context, TAG, API.KeyRecommended, null, new GetDataRecommendedCamp.MyRecommendedCampaignsResult() {
                @Override
                public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList) {
                    // An empty reply hides the section but the adapter is still rebuilt over the
                    // empty list below.
                    if (arrayList.size() == 0)
                        linearLayoutSavedCampaigns.setVisibility(View.GONE);
                    else
                        linearLayoutSavedCampaigns.setVisibility(View.VISIBLE);
                    // Runs for empty and non-empty replies alike, so the recycler view always
                    // reflects the latest reply.
                    initializingRecyclerViewSavedCampaigns(arrayList);
                }

                @Override
                public void campaignsFailed(String ms) {
                    linearLayoutSavedCampaigns.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Lays saved campaigns out in a single horizontal row, left to right, with nested scrolling
     * off so vertical page scrolling is not captured.
     */
    void initializingRecyclerViewSavedCampaigns(ArrayList<MyCampaignsObject> arrayList) {
        try {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);


            recyclerViewSavedCampaigns.setLayoutManager(linearLayoutManager);
            recyclerViewSavedCampaigns.setHasFixedSize(true);
            savedCampaignsAdapter = new DashboardSavedCampaignsAdapter(context, arrayList);
            recyclerViewSavedCampaigns.setAdapter(savedCampaignsAdapter);
            recyclerViewSavedCampaigns.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Fills the saved-campaigns row with two MyCampaignsObject instances built from empty strings;
     * within this class nothing calls it.
     */
    private void getDateSavedCampaignsNull() {
        try {
            arrayListRecommended = new ArrayList<>();
            arrayListRecommended.add(new MyCampaignsObject(""));
            arrayListRecommended.add(new MyCampaignsObject(""));
            initializingRecyclerViewSavedCampaigns(arrayListRecommended);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    // Recent ongoing campaigns
    void getDataRecentOngoingCampaigns(boolean IsLoading) {
        // Shows the section spinner and hides its content until a reply arrives, then fetches
        // ongoing campaigns through the loader that matches the account type.
        try {
            loadingOngoingCampaigns.setVisibility(View.VISIBLE);
            linearLayoutOngoingCampaignsView.setVisibility(View.GONE);
            // Influencer and non-influencer accounts use different loaders and keys, but both
            // callbacks apply the same visibility rules and pairing.
            if (userSessionManager.isInfluencer()) {
                getDataOngoingCampInfl = new GetDataOngoingCampInfl(context, TAG, API.KeyOngoing, null, new GetDataOngoingCampInfl.MyOngoing() {
                    @Override
                    public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList) {
                        // An empty reply hides the whole section; the spinner is only switched off
                        // on the non-empty branch, and is hidden along with its parent section.
                        if (arrayList.size() == 0)
                            linearLayoutRecentOngoingCampaigns.setVisibility(View.GONE);
                        else{
                            loadingOngoingCampaigns.setVisibility(View.GONE);
                            linearLayoutOngoingCampaignsView.setVisibility(View.VISIBLE);
                            linearLayoutRecentOngoingCampaigns.setVisibility(View.VISIBLE);
                            }
                            // Groups the flat list into pages of two, keeping order; for 5
                            // campaigns a,b,c,d,e this yields [a,b], [c,d] and a final [e] added
                            // after the loop.
                            ArrayList<MyCampaignsObject> pair = new ArrayList<>();
                            recentArrayListOngoing = new ArrayList<>();
                            if (arrayList.size() > 0) {
                                for (MyCampaignsObject obj : arrayList) {
                                    pair.add(obj);
                                    if (pair.size() == 2) {
                                        recentArrayListOngoing.add(pair);
                                        pair = new ArrayList<>();
                                    }
                                }
                                if (pair.size() > 0) {
                                    recentArrayListOngoing.add(pair);
                                }
                            }
                            // The flat list goes in only to size the indicator; the adapter itself
                            // uses recentArrayListOngoing, so that field must be rebuilt before
                            // this call.
                            initializingViewPagerOngoingCampaigns(arrayList);

                    }

                    @Override
                    public void campaignsFailed(String ms) {
                        linearLayoutRecentOngoingCampaigns.setVisibility(View.GONE);
                    }
                });
            } else {
                // Non-influencer path; the "2" argument is passed through to
                // GetDataOngoingDashbord unchanged.
                getDataOngoingDashbord = new GetDataOngoingDashbord(context, TAG, API.Key_ongoing, "2", null, new GetDataOngoingDashbord.MyOngoingDashbordResult() {
                    @Override
                    public void campaignsSccess(ArrayList<MyCampaignsObject> arrayListOngoingDashbord) {
                        if (arrayListOngoingDashbord.size() == 0)
                            linearLayoutRecentOngoingCampaigns.setVisibility(View.GONE);
                        else{
                            loadingOngoingCampaigns.setVisibility(View.GONE);
                            linearLayoutOngoingCampaignsView.setVisibility(View.VISIBLE);
                            linearLayoutRecentOngoingCampaigns.setVisibility(View.VISIBLE);
                        }
                        // Same pairing as the influencer branch: for 3 campaigns the pages are
                        // [a,b] and [c].
                        ArrayList<MyCampaignsObject> pair = new ArrayList<>();
                        recentArrayListOngoing = new ArrayList<>();
                        if (arrayListOngoingDashbord.size() > 0) {
                            for (MyCampaignsObject obj : arrayListOngoingDashbord) {
                                pair.add(obj);
                                if (pair.size() == 2) {
                                    recentArrayListOngoing.add(pair);
                                    pair = new ArrayList<>();
                                }
                            }
                            if (pair.size() > 0) {
                                recentArrayListOngoing.add(pair);
                            }
                        }
                        initializingViewPagerOngoingCampaigns(arrayListOngoingDashbord);
                    }

                    @Override
                    public void campaignsFailed(String ms) {
                        linearLayoutRecentOngoingCampaigns.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Expects recentArrayListOngoing to hold the pages built from this same list; the indicator
     * count rounds up so 5 items give (5+1)/2 = 3 dots, matching the 3 pages, and 0 items give 0.
     */
    void initializingViewPagerOngoingCampaigns(ArrayList<MyCampaignsObject> arrayList) {
        try {
            // one page per pair, the last page may hold a single item
            pageIndicatorViewOngoingCampaigns.setCount((arrayList.size() + 1) / 2);

            // A new adapter is created per fetch, so a refresh resets the pager's pages to the
            // latest reply.
            pagerRecentOngoingCampaigns = new PagerRecentAdapter(context, recentArrayListOngoing, "Ongoing");
            viewPagerRecentOngoingCampaigns.setAdapter(pagerRecentOngoingCampaigns);
            // Each call registers changeListenerOngoingCampaigns with the pager again; the
            // listener only forwards the selected position to the indicator.
            viewPagerRecentOngoingCampaigns.addOnPageChangeListener(changeListenerOngoingCampaigns);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Builds a single page holding two null campaigns and shows it in the ongoing pager; within
     * this class nothing calls it.
     */
    void getDataRecentOngoingCampaignsNull() {
        try {
            ArrayList<MyCampaignsObject> list = new ArrayList<>();
            list.add(null);
            list.add(null);

            recentArrayListOngoing = new ArrayList<>();
            recentArrayListOngoing.add(list);


            pageIndicatorViewOngoingCampaigns.setCount((recentArrayListOngoing.size() / 2));

            pagerRecentOngoingCampaigns = new PagerRecentAdapter(context, recentArrayListOngoing, "Ongoing");
            viewPagerRecentOngoingCampaigns.setAdapter(pagerRecentOngoingCampaigns);
            viewPagerRecentOngoingCampaigns.addOnPageChangeListener(changeListenerOngoingCampaigns);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    // Recently posted
    void getDataRecentlyPosted(boolean IsLoading) {
        // Mirrors the ongoing section: hides content, shows the spinner, then requests completed
        // campaigns through the loader matching the account type.
        try {
            linearLayoutRecentlyPostedView.setVisibility(View.GONE);
            loadingRecentlyPosted.setVisibility(View.VISIBLE);
            if (userSessionManager.isInfluencer()) {
                getDataCompletedInfl = new GetDataCompletedInfl(context, TAG, API.KeyCompleted, null, new GetDataCompletedInfl.MyCompleted() {
                    @Override
                    public void campaignsSccess(ArrayList<MyCampaignsObject> arrayListRecentPosted) {
                        // An empty reply hides the section; otherwise the content is shown and the
                        // spinner hidden.
                        if (arrayListRecentPosted.size() == 0)
                            linearLayoutRecentlyPosted.setVisibility(View.GONE);
                        else{
                            linearLayoutRecentlyPostedView.setVisibility(View.VISIBLE);
                            loadingRecentlyPosted.setVisibility(View.GONE);
                            linearLayoutRecentlyPosted.setVisibility(View.VISIBLE);
                        }
                        // Pairs the campaigns into pages of two for the pager, with an odd last
                        // item on its own page; for 4 items this gives [a,b] and [c,d].
                        ArrayList<MyCampaignsObject> pair = new ArrayList<>();
                        recentArrayListPosted = new ArrayList<>();
                        if (arrayListRecentPosted.size() > 0) {
                            for (MyCampaignsObject obj : arrayListRecentPosted) {
                                pair.add(obj);
                                if (pair.size() == 2) {
                                    recentArrayListPosted.add(pair);
                                    pair = new ArrayList<>();
                                }
                            }
                            if (pair.size() > 0) {
                                recentArrayListPosted.add(pair);
                            }
                        }
                        // recentArrayListPosted is rebuilt just above, which
                        // initializingRecentlyPosted relies on for its adapter.
                        initializingRecentlyPosted(arrayListRecentPosted);
                    }

                    @Override
                    public void campaignsFailed(String ms) {
                        // On failure the section is hidden entirely, as the ongoing section's
                        // failure handler also does.
                        linearLayoutRecentlyPosted.setVisibility(View.GONE);
                    }
                });
            } else {
                // Non-influencer accounts read completed campaigns through GetDataMyCompleted with
                // a different key, then follow the same steps as the influencer branch.
                getDataMyCompletedCampaigns = new GetDataMyCompleted(context, TAG, API.KeyCompletedCampaigns, null, new GetDataMyCompleted.MySavedCampaignsResult() {
                    @Override
                    public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList) {
                        if (arrayList.size() == 0)
                            linearLayoutRecentlyPosted.setVisibility(View.GONE);
                        else{
                            linearLayoutRecentlyPostedView.setVisibility(View.VISIBLE);
                            loadingRecentlyPosted.setVisibility(View.GONE);
                            linearLayoutRecentlyPosted.setVisibility(View.VISIBLE);
                        }
                        ArrayList<MyCampaignsObject> pair = new ArrayList<>();
                        recentArrayListPosted = new ArrayList<>();
                        if (arrayList.size() > 0) {
                            for (MyCampaignsObject obj : arrayList) {
                                pair.add(obj);
                                if (pair.size() == 2) {
                                    recentArrayListPosted.add(pair);
                                    pair = new ArrayList<>();
                                }
                            }
                            if (pair.size() > 0) {
                                recentArrayListPosted.add(pair);
                            }
                        }
                        initializingRecentlyPosted(arrayList);
                    }

                    @Override
                    public void campaignsFailed(String ms) {
                        linearLayoutRecentlyPosted.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Sizes the posted indicator from the flat item count and gives the paged
     * recentArrayListPosted to the adapter, so the two must come from the same reply; 1 item gives
     * (1+1)/2 = 1 dot and one page.
     */
    void initializingRecentlyPosted(ArrayList<MyCampaignsObject> arrayList) {
        try {
            // one page per pair, the last page may hold a single item
            pageIndicatorViewRecentlyPosted.setCount((arrayList.size() + 1) / 2);

            // "Completed" selects the adapter's rendering for this section, as "Ongoing" does for
            // the other pager.
            pagerRecentlyPosted = new PagerRecentAdapter(context, recentArrayListPosted, "Completed");
            viewPagerRecentlyPosted.setAdapter(pagerRecentlyPosted);
            viewPagerRecentlyPosted.addOnPageChangeListener(changeListenerRecentlyPosted);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Shows one page of two null campaigns in the posted pager without touching its indicator;
     * within this class nothing calls it.
     */
    void getDataRecentlyPostedNull() {
        try {
            ArrayList<MyCampaignsObject> list = new ArrayList<>();
            list.add(null);
            list.add(null);

            recentArrayListPosted = new ArrayList<>();
            recentArrayListPosted.add(list);

            pagerRecentlyPosted = new PagerRecentAdapter(context, recentArrayListPosted, "Completed");
            viewPagerRecentlyPosted.setAdapter(pagerRecentlyPosted);
            viewPagerRecentlyPosted.addOnPageChangeListener(changeListenerRecentlyPosted);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    // chart
    void initializingChart(String precentage, String Total_number_of_ongoing_campaigns, String Number_of_completed_campaigns) {
        // Parses both counts with empty treated as zero, picks the primary colour by account type
        // and yellow as the second, then draws the two-slice chart.
        try {
            // A non-numeric count makes parseInt throw; the catch logs it and the chart keeps its
            // previous data.
            int pie1 = Integer.parseInt(Total_number_of_ongoing_campaigns.equals("") ? "0" : Total_number_of_ongoing_campaigns);
            int pie2 = Integer.parseInt(Number_of_completed_campaigns.equals("") ? "0" : Number_of_completed_campaigns);

            int[] y = new int[2];
            y[0] = pie1;
            y[1] = pie2;

            // The first slice (ongoing count) uses the account-type primary colour, so influencer
            // and other accounts see different chart colours.
            int colorPrimary;
            if (userSessionManager.isInfluencer()) {
                // requireNonNull throws when the fragment is detached from its context, which
                // skips drawing through the catch.
                colorPrimary = Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimaryInf);
            } else {
                colorPrimary = Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimaryAdv);
            }
            int colorSecondary = context.getResources().getColor(R.color.colorYellow);
            setUpPieChart(pieChart, y, colorPrimary, colorSecondary, precentage);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Draws one slice per array element in the given order, colours them color1 then color2, and
     * puts the percentage string in the centre hole; slice values are hidden and touch is
     * disabled.
     */
    void setUpPieChart(PieChart pieChart, int[] data, int color1, int color2, String precentage) {
        try {
            List<PieEntry> pieChartEntryData = new ArrayList<>();
            // Entries keep the order of data, so data[0] gets color1 and data[1] gets color2
            // through setColors below.
            for (int i = 0; i < data.length; i++)
                pieChartEntryData.add(new PieEntry(data[i]));

            // data set init
            PieDataSet pieDataSet = new PieDataSet(pieChartEntryData, "");
            pieDataSet.setColors(color1, color2);

            // pie data init
            PieData pieData = new PieData(pieDataSet);

            // Values are hidden on the slices, so the only text on the chart is the centre label
            // set below.
            pieDataSet.setDrawValues(false);
            pieChart.getDescription().setEnabled(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.setData(pieData);
            pieChart.invalidate();

            pieChart.setDrawCenterText(false);

            // Slices are sized as shares of the total: counts 3 and 1 give 75% and 25%; the centre
            // label is the server's percentage string, not computed from these counts.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDragDecelerationFrictionCoef(0.95f);
            // Centre text is enabled again further down after being turned off above, so the label
            // is shown.
            pieChart.setCenterText(generateCenterSpannableText(precentage));

            pieChart.setHoleColor(Color.WHITE);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setDrawCenterText(true);
            pieChart.setRotationEnabled(true);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setDrawHoleEnabled(true);
            // Touch is turned off last, so the rotation and tap-highlight settings above have no
            // effect on user input.
            pieChart.setTouchEnabled(false);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    /**
     * Styles the whole string as 1.7 times the normal size, bold and gray; flags of 0 apply each
     * span over the full range once.
     */
    private SpannableString generateCenterSpannableText(String percentage) {
        SpannableString s = new SpannableString(percentage);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        return s;
    }

    /**
     * Only onPageSelected does work, forwarding the new page index to the ongoing indicator so the
     * highlighted dot follows swipes.
     */
    ViewPager.OnPageChangeListener changeListenerOngoingCampaigns = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int positionwin, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            updatePageIndicatorOngoing(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    /**
     * Same as the ongoing listener, but drives the recently-posted indicator.
     */
    ViewPager.OnPageChangeListener changeListenerRecentlyPosted = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int positionwin, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            updatePageIndicatorPosted(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    void updatePageIndicatorOngoing(int position) { 			// function to update page indicator
        pageIndicatorViewOngoingCampaigns.setSelected(position);
    }
    void updatePageIndicatorPosted(int position) { 			// function to update page indicator
        pageIndicatorViewRecentlyPosted.setSelected(position);
    }

    /**
     * Selected-dot colour follows the account type, dark influencer colour or dark advertiser
     * colour, matching the chart's primary colour choice.
     */
    private void UpdateColorIndicator() {
        if (userSessionManager.isInfluencer()) {
            pageIndicatorViewOngoingCampaigns.setSelectedColor(context.getResources().getColor(R.color.colorPrimaryInfDark));
            pageIndicatorViewRecentlyPosted.setSelectedColor(context.getResources().getColor(R.color.colorPrimaryInfDark));
        } else {
            pageIndicatorViewOngoingCampaigns.setSelectedColor(context.getResources().getColor(R.color.colorPrimaryDarkAdv));
            pageIndicatorViewRecentlyPosted.setSelectedColor(context.getResources().getColor(R.color.colorPrimaryDarkAdv));
        }
    }
    /**
     * Runs during initLayout, before the saved-campaigns reply; onCreateView then hides the
     * section again until a non-empty reply shows it.
     */
    private void UpdateViewStatusUser() {
        if (userSessionManager.isInfluencer()) {
            linearLayoutSavedCampaigns.setVisibility(View.VISIBLE);
        } else {
            linearLayoutSavedCampaigns.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the notification count and shows the badge only when the reply has no error field
     * and a non-empty count; the badge stays hidden on a network error since onError does nothing.
     */
    public void doGetCount() {
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the header does not
        // shift when the count appears.
        layoutCount.setVisibility(View.INVISIBLE);
        HashMap<String, String> myData = new HashMap<String, String>();
        // A local ShearedPreference is created here, shadowing the field, and only supplies the
        // API key for the request.
        ShearedPreference userSessionManager = new ShearedPreference(context);
        myData.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        VolleyResponse VR = new VolleyResponse(context, progressActivity);
        // Tagged with TAG, so the refresh listener's cancelPendingRequests also cancels a pending
        // count request.
        VR.StringVolley(myData, API.key_notification, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String success) {
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    // Any reply carrying the error field keeps the badge hidden, whatever else the
                    // reply contains.
                    if (jsonObject.has(API.VariableError)) {
                        layoutCount.setVisibility(View.INVISIBLE);
                    } else {
                        JSONObject object = ParseJSON.getObject(jsonObject, API.notification_object_list);
                        // Without the count field the text and badge visibility are left as they
                        // were, which after the reset above means hidden.
                        if (object.has(API.notification_object_count)) {
                            textViewNotificationCount.setText(ParseJSON.getString(object, API.notification_object_count));

                            // The count text is set before this check, so an empty count leaves
                            // the badge hidden with empty text.
                            if (ParseJSON.getString(object, API.notification_object_count).equals("")) {
                                layoutCount.setVisibility(View.INVISIBLE);
                            } else {
                                layoutCount.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }
    /**
     * Drops the static banner reference so it does not keep this fragment's view alive; the cached
     * view itself is kept for reuse.
     */
    @Override
    public void onDestroyView() {
        // The identity check clears the static field only when it still belongs to this fragment,
        // so a banner set by another instance is left alone.
        if (view != null && linearLayoutInternetConnections == view.findViewById(R.id.linearLayoutInternetConnections)) {
            linearLayoutInternetConnections = null;
        }
        super.onDestroyView();
    }
    /**
     * Hides the soft keyboard whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the fragment returns to the foreground, for example after
        // NotificationsActivity closes.
        doGetCount();
    }
}
