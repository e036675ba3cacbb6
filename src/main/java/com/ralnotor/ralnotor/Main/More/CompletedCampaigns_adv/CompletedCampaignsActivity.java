/*
 * Lists the user's completed campaigns in a paged RecyclerView and lets the user move one back to
 * ongoing. Pages come from a GetDataMyCompletedCampaigns helper whose page and isNextPage fields
 * this activity resets. Each reply is appended to arrayListCamp, which the adapter shows. Rows
 * with an empty id are shimmer placeholders: getDataNull shows two while loading, two more are
 * appended while rows remain, and binding the last one calls back into getData. Pull-to-refresh,
 * network return and a successful status change all restart at page 1.
 */
package com.ralnotor.ralnotor.Main.More.CompletedCampaigns_adv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletedCampaignsActivity extends RalnoTorActivity {
    /**
     * Used both to tag this screen's requests and to cancel them by that tag before a reload.
     */
    private static final String TAG = CompletedCampaignsActivity.class.getSimpleName();
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;
    CompletedCampaignsAdapter adapter;
    /**
     * Holds loaded rows plus any trailing placeholder rows. A load from page 1 replaces it with a
     * new list rather than clearing it, and the adapter receives this same reference.
     */
    ArrayList<MyCampaignsObject> arrayListCamp = new ArrayList<MyCampaignsObject>();
    /**
     * Created in onCreate after initLayout, because it needs progressActivity.
     */
    GetDataMyCompletedCampaigns getDataCompletedCampaigns;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        // Pending page requests are dropped first, so an earlier page's reply is not mixed into
        // the restarted list. The placeholders are then shown and loading restarts at page 1.
        AppController.getInstance().cancelPendingRequests(TAG);
        getDataNull();
        getDataCompletedCampaigns.page = 1;
        getDataCompletedCampaigns.isNextPage = false;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged. The activity then stays open with whatever
        // was set up before the failure.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_completed_campaigns);

            // Views must be found before listeners attach to them and before the helper receives
            // progressActivity.
            initLayout();

            initListeners();

            getDataCompletedCampaigns = new GetDataMyCompletedCampaigns(this, TAG, API.KeyCompletedCampaigns, progressActivity);

            // Placeholders go in first so an adapter exists when the first reply calls
            // adapter.setArrayList.
            getDataNull();

            getData();

        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.CompletedCampaigns));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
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
                getDataCompletedCampaigns.page = 1;
                getDataCompletedCampaigns.isNextPage = false;
                getData();
                // The pull indicator closes as soon as the request starts; the shimmer rows show
                // the loading state instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    void getData() {
        // Page 1 starts a fresh list, while later pages append to the current one.
        if (getDataCompletedCampaigns.page == 1) {
            arrayListCamp = new ArrayList<MyCampaignsObject>();
        }
        getDataCompletedCampaigns.doMyCompletedCampaigns(new GetDataMyCompletedCampaigns.MySavedCampaignsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> list_data, int totalcount) {
                // On the first reply the adapter is rebuilt around list_data. The setArrayList
                // call below then replaces that list.
                if (arrayListCamp.size() == 0) {
                    initializingRecyclerView(list_data);
                }

                // The two placeholder rows left by the previous page are stripped, so they do not
                // end up between real rows.
                if (arrayListCamp.size() > 0) {
                    while (arrayListCamp.get(arrayListCamp.size() - 1).getId().equals("")) {
                        arrayListCamp.remove(arrayListCamp.size() - 1);
                    }
                }

                arrayListCamp.addAll(list_data);

                // Example: totalcount 25 and a first page of 10 give 10 rows, and 10 != 25, so two
                // placeholders are appended (12 rows). Once 25 rows are loaded, or a page comes
                // back empty, no placeholders are added and paging stops.
                if (totalcount != arrayListCamp.size() && list_data.size() != 0) {
                    arrayListCamp.add(new MyCampaignsObject(""));
                    arrayListCamp.add(new MyCampaignsObject(""));
                } else {
                    getDataCompletedCampaigns.isNextPage = false;
                }

                if (getDataCompletedCampaigns.page == 1) {
                    arrayListCamp = new ArrayList<MyCampaignsObject>();
                }
                // If no rows remain, the progress view shows the empty-list text.
                if (arrayListCamp.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.Completed_campaign_is_empty),
                            getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                adapter.setArrayList(arrayListCamp);
            }

            // On failure the list and its placeholder rows are left as they were.
            @Override
            public void campaignsFailed(String error) {
            }
        });
    }

    /**
     * Builds a new adapter each time it is called; getDataNull and the first reply both call it.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> list_data) {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompletedCampaignsAdapter(list_data, this, new CompletedCampaignsAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                // The adapter calls nextPage each time the last placeholder is bound, so this flag
                // decides whether another page is requested.
                if (getDataCompletedCampaigns.isNextPage) {
                    getData();
                }
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campaign) {
                Intent in = new Intent(CompletedCampaignsActivity.this, CampaignDetailsActivity.class);
                // The whole campaign object is passed to the details screen as an extra.
                in.putExtra("campObject", campaign);
                in.putExtra("is_camp_price", false);
                startActivity(in);
            }

            @Override
            public void MakeOngoing(int position, String id) {
                dialogMakeOngoing(position, id);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    //============================= make as Ongoing
    private void dialogMakeOngoing(final int position, final String id) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(this, "", "");
        alertDialogFragment.setTitlel("Ongoing Campaign");
        alertDialogFragment.setMessage("Are You sure You want to make this Campaign as Ongoing?");
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's spinner is set before the request is sent, and the notify below makes
                // it appear.
                arrayListCamp.get(position).setLoading(true);
                HashMap<String, String> params = new HashMap<>();
                params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
                params.put(API.change_status_param_camp_id, id);
                params.put(API.change_status_param_status, "0");
                doMakeOngoing(params, position);
                adapter.notifyDataSetChanged();
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });

        alertDialogFragment.show();
    }

    /**
     * position is the row index captured when the button was bound. On success the list loads
     * again from page 1; on error its spinner is cleared. A reply with neither key leaves the row
     * loading.
     */
    public void doMakeOngoing(HashMap<String, String> params, final int position) {
        VolleyResponse volleyResponse = new VolleyResponse(CompletedCampaignsActivity.this, null);
        volleyResponse.StringVolley(params, API.key_change_camgn_status, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(CompletedCampaignsActivity.this, jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                    // The list loads again from page 1, so no row is skipped by the shifted pages.
                    AppController.getInstance().cancelPendingRequests(TAG);
                    getDataNull();
                    getDataCompletedCampaigns.page = 1;
                    getData();
                }
                if (jsonObject.has("error")) {
                    Toast.makeText(CompletedCampaignsActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    arrayListCamp.get(position).setLoading(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                Toast.makeText(CompletedCampaignsActivity.this, error, Toast.LENGTH_SHORT).show();
                arrayListCamp.get(position).setLoading(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows two shimmer rows through a new adapter while real data loads.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> list_dataUser = new ArrayList<MyCampaignsObject>();
        list_dataUser.add(new MyCampaignsObject(""));
        list_dataUser.add(new MyCampaignsObject(""));
        initializingRecyclerView(list_dataUser);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // The soft keyboard is hidden before the activity pauses.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
