/*
 * Shows campaigns in a two-column grid and opens the campaign wizard for the one tapped, but only
 * after an allow check passes. onCreate builds the views and listeners, shows the loading state,
 * then asks CheckAllow whether a new campaign is permitted. Only when it is allowed does getDate
 * create a GetDataCampaigns, whose success callback installs a fresh CampaignsAdapter. When it is
 * not allowed, an error panel points to the packages screen instead. Pull-to-refresh runs getDate
 * again.
 */
package com.ralnotor.ralnotor.Main.More.NewCampaign_adv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Campaigns.CamaignsItem;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCampaignsWizardActivity;
import com.ralnotor.ralnotor.Main.Campaigns.CampaignsAdapter;
import com.ralnotor.ralnotor.Main.Campaigns.GetDataCampaigns;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class NewCampaignAdvActivity extends RalnoTorActivity {
    private static final String TAG = "NewCampaignAdvActivity";

    LinearLayout linearLayoutBack;
    public TextView textViewTitle;

    public RecyclerView recyclerView;
    int numberOfColumns = 2;
    public CampaignsAdapter adapter;
    public ArrayList<CamaignsItem> arrayList;

    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;

    CheckAllow checkAllow;
    GetDataCampaigns getDataCampaigns;

    /**
     * Gives the base activity its no-connection view; the view is looked up on each call rather
     * than cached.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_campaign_adv);
        initLayout();
        initListeners();

        // Loading is shown before the check starts, so the screen stays covered until CheckAllow
        // answers.
        progressActivity.showLoading();

        checkAllow = new CheckAllow(this, TAG, API.key_check_allow, API.check_allow_new_campaign, progressActivity);

        // Campaigns are fetched only when allowed; otherwise content is shown and an error panel
        // with an upgrade button opens AvailablePackagesActivity.
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean allow) {
                if (allow) {
                    getDate();
                } else {
                    progressActivity.showContent();
                    progressActivity.showError(null, "Oops!", getResources().getString(R.string.title_upgrade_package), getResources().getString(R.string.button_upgrade_package), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(NewCampaignAdvActivity.this, AvailablePackagesActivity.class));

                        }
                    });


                }
            }
        });

    }


    void initLayout() {


        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        textViewTitle.setText(getResources().getString(R.string.more_new_campaigns));


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        arrayList = new ArrayList<>();


    }

    void initListeners() {


        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Refresh starts a new fetch and clears the pull spinner at once, without waiting for the
        // response.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDate();
                swipeRefreshLayout.setRefreshing(false);

            }
        });

    }


    /**
     * Only the GetDataCampaigns constructor is called here, so fetching relies on what that
     * constructor starts. On success, both the layout manager and the adapter are replaced, so
     * every refresh rebuilds the grid from scratch rather than updating the existing adapter.
     */
    void getDate() {

        getDataCampaigns = new GetDataCampaigns(this, TAG, API.KeyCampaigns, progressActivity, new GetDataCampaigns.MyCampaigns() {
            @Override
            public void campaignsSccess(final ArrayList<CamaignsItem> camaignsItems) {

                progressActivity.showContent();

                recyclerView.setLayoutManager(new GridLayoutManager(NewCampaignAdvActivity.this, numberOfColumns));

                adapter = new CampaignsAdapter(NewCampaignAdvActivity.this, camaignsItems, new CampaignsAdapter.CampaignsListener() {
                    @Override
                    public void getObject(CamaignsItem camaignsItem) {
                        Intent intent = new Intent(NewCampaignAdvActivity.this, NewCampaignsWizardActivity.class);
                        // The wizard receives the tapped campaign's id under the key CampaignsId.
                        intent.putExtra("CampaignsId", camaignsItem.getId());
                        intent.putExtras(intent);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);


            }

            @Override
            public void campaignsFailed(String error) {

            }


        });

    }


    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
