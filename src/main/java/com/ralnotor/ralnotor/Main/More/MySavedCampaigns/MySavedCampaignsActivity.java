/*
 * Shows the user's saved campaigns in a paged RecyclerView, with blank loading rows while data is
 * on its way. A GetDataMySavedCampaignsCampaigns instance bound to the draft list endpoint fetches
 * pages. getData appends each page to arrayListCamp and pushes it to MySavedCampaignsAdapter,
 * whose nextPage hook asks for the following page. Pull-to-refresh, network recovery and the
 * static reLoead flag checked on resume all restart from page 1. Each row opens either the
 * campaign wizard or the details screen.
 */
package com.ralnotor.ralnotor.Main.More.MySavedCampaigns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCampaignsWizardActivity;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MySavedCampaignsActivity extends RalnoTorActivity {
    private static final String TAG = "MySavedCampaignsActivity";
    RecyclerView recyclerView;
    MySavedCampaignsAdapter savedCampaignsAdapter;
    GetDataMySavedCampaignsCampaigns getDataMySavedCampaignsCampaigns;
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    PullRefreshLayout swipeRefreshLayout;
    ArrayList<MyCampaignsObject> arrayListCamp = new ArrayList<>();
    ProgressActivity progressActivity;
    /**
     * Static so it can be set without a reference to this activity. onResume checks it, reloads
     * the list from page 1 when it is set, and then clears it.
     */
    public static boolean reLoead = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        // Cancels any request still tagged with TAG, so a stale reply cannot append to the list
        // being rebuilt from page 1.
        AppController.getInstance().cancelPendingRequests(TAG);
        getDataNull();
        getDataMySavedCampaignsCampaigns.page = 1;
        getDataMySavedCampaignsCampaigns.isNextPage = false;
        getData();
        Log.d("onResumeNetwork", "onResumeNetwork onResumeNetwork onResumeNetwork");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reLoead) {
            // A fresh fetcher starts at page 1 with isNextPage false, which matches the manual
            // reset done on refresh.
            getDataMySavedCampaignsCampaigns = new GetDataMySavedCampaignsCampaigns(MySavedCampaignsActivity.this,
                    TAG, API.KeyDraft_list, progressActivity);
            getDataNull();
            getData();
            reLoead = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saved_campaigns);
        initLayout();
        initListeners();
        // The fetcher is given progressActivity, so initLayout must run first; otherwise a null
        // view would be passed on.
        getDataMySavedCampaignsCampaigns = new GetDataMySavedCampaignsCampaigns(MySavedCampaignsActivity.this,
                TAG, API.KeyDraft_list, progressActivity);
        getDataNull();
        getData();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        textViewTitle.setText(getResources().getString(R.string.my_saved_campaigns));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getDataMySavedCampaignsCampaigns.page = 1;
                getDataMySavedCampaignsCampaigns.isNextPage = false;
                getData();
                // The spinner is stopped right after the request starts, so the placeholder rows
                // alone show the loading state.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    void getData() {
        // A new list on page 1 makes the first callback rebuild the adapter around the reply rows.
        if (getDataMySavedCampaignsCampaigns.page == 1) {
            arrayListCamp = new ArrayList<>();
        }
        getDataMySavedCampaignsCampaigns.doMySavedCampaigns(new GetDataMySavedCampaignsCampaigns.MySavedCampaignsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList, int total_count) {
                // On the first page the adapter is rebuilt, replacing the placeholder adapter set
                // up by getDataNull.
                if (arrayListCamp.size() == 0) {
                    initializingRecyclerView(arrayList);
                }
                // Drop the trailing loading placeholders before appending the next page
                if (arrayListCamp.size() > 0) {
                    while (arrayListCamp.get(arrayListCamp.size() - 1).getId().equals("")) {
                        arrayListCamp.remove(arrayListCamp.size() - 1);
                    }
                }

                arrayListCamp.addAll(arrayList);
                // Two blank rows are appended as loading markers while rows are still missing and
                // the page was not empty; otherwise paging stops. Example: with a total of 25 and
                // pages of 10, 10 and 5, the list holds 12, then 22, then 25 rows, and the last
                // reply clears isNextPage.
                if (total_count != arrayListCamp.size() && arrayList.size() != 0) {
                    arrayListCamp.add(new MyCampaignsObject(""));
                    arrayListCamp.add(new MyCampaignsObject(""));
                } else {
                    getDataMySavedCampaignsCampaigns.isNextPage = false;
                }
                // The fetcher's page can still be 1 here only when the reply could not be read as
                // a JSON object. In that case the list is emptied and the empty-state message is
                // shown.
                if (getDataMySavedCampaignsCampaigns.page == 1) {
                    arrayListCamp = new ArrayList<>();
                }
                if (arrayListCamp.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.Saved_campaign_is_empty), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                savedCampaignsAdapter.setArrayList(arrayListCamp);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }

    /**
     * Each call creates a new adapter and layout manager, so any previous adapter and its rows are
     * dropped.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> arrayListFeed) {
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // onClickEdit opens the campaign wizard with the campaign and its cd_purpose_id.
        // Placeholders are ignored.
        savedCampaignsAdapter = new MySavedCampaignsAdapter(arrayListFeed, this, new MySavedCampaignsAdapter.MySavedCampaignsListener() {
            @Override
            public void onClickEdit(MyCampaignsObject campObject) {
                if (!campObject.getId().equals("")) {
                    Intent intentwizard = new Intent(MySavedCampaignsActivity.this, NewCampaignsWizardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("campObject", campObject);
                    intentwizard.putExtra("CampaignsId", campObject.getCd_purpose_id());
                    intentwizard.putExtras(bundle);
                    intentwizard.putExtras(intentwizard);
                    startActivity(intentwizard);
                }


            }

            @Override
            public void nextPage() {
                // isNextPage is false while a request is pending and after the last page, so
                // scroll triggers in those states start no request.
                if (getDataMySavedCampaignsCampaigns.isNextPage) {
                    getData();
                }
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campObject) {
                // Placeholder rows have an empty id and open nothing.
                if(!campObject.getId().equals("")){
                    Intent intent=new Intent(MySavedCampaignsActivity.this,CampaignDetailsActivity.class);
                    intent.putExtra("campObject",campObject);
                    intent.putExtra("is_camp_price",false);
                    startActivity(intent);
                }

            }
        });
        recyclerView.setAdapter(savedCampaignsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Shows two blank rows in a new adapter as a loading state. This list is separate from
     * arrayListCamp and is replaced when the first page arrives.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> arrayListNull = new ArrayList<>();
        arrayListNull.add(new MyCampaignsObject(""));
        arrayListNull.add(new MyCampaignsObject(""));
        initializingRecyclerView(arrayListNull);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the activity leaves the foreground.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
