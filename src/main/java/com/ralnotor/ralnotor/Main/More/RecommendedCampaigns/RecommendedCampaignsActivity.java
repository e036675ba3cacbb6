/*
 * Shows a paged list of recommended campaigns and lets the user show or undo interest in each one.
 * onCreate, pull-to-refresh and network resume first put two placeholder rows on screen through
 * getDataNull. getData then asks GetDataRecommendedCampaigns for a page, merges it into
 * arrayListCampaigns and points the adapter at that list. The adapter calls nextPage when a
 * trailing placeholder row is bound, and getData runs again only while isNextPage is set. An
 * interest tap goes through a confirmation dialog or AddInterestDialog, then doAdd or doDelete
 * update the row's interest flag and loading state and redraw the list.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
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
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedCampaignsActivity extends RalnoTorActivity {

    /**
     * Used as the Volley request tag, so cancelPendingRequests(TAG) drops only the requests this
     * screen started.
     */
    private static final String TAG = "RecommendedCampaignsActivity";
    public TextView textViewTitle, textViewDone;
    LinearLayout linearLayoutBack;
    RecyclerView recyclerView;
    RecommendedCampaignsAdapter adapter;
    PullRefreshLayout swipeRefreshLayout;
    ProgressActivity progressActivity;
    /**
     * Rows shown after a page arrives; an entry with an empty id is a placeholder row. Positions
     * handed back by the adapter index into this list, so it has to be the list the adapter
     * currently holds.
     */
    ArrayList<MyCampaignsObject> arrayListCampaigns = new ArrayList<>();
    /**
     * Activity reference kept for the anonymous listeners and dialogs below.
     */
    Context context = this;
    /**
     * Holds the paging state (page, isNextPage) that is read and reset here. It is created in
     * onCreate, so onResumeNetwork and the refresh listener depend on onCreate having run first.
     */
    GetDataRecommendedCampaigns myRecommendedCampaigns;
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        // Cancelling the pending requests under TAG before restarting at page 1 keeps a late
        // response from an earlier load from being merged into the new list.
        AppController.getInstance().cancelPendingRequests(TAG);
        getDataNull();
        myRecommendedCampaigns.page = 1;
        // With isNextPage false, the nextPage callback from the fresh placeholder rows does not
        // call getData, so only the explicit getData call below fetches page 1.
        myRecommendedCampaigns.isNextPage = false;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppThemeInf);
        setContentView(R.layout.activity_recommended_campaigns);
        getWindow().getAttributes().windowAnimations = R.anim.fade_in;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initLayout();
        initListeners();
        // Created after initLayout because it is given progressActivity, which initLayout looks
        // up.
        myRecommendedCampaigns = new GetDataRecommendedCampaigns(this, TAG, API.KeyRecommended, progressActivity);
        // Placeholder rows show a shimmer until the first response replaces the adapter.
        getDataNull();
        getData();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        textViewTitle.setText(getResources().getString(R.string.more_recommended_campaigns));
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
                myRecommendedCampaigns.page = 1;
                myRecommendedCampaigns.isNextPage = false;
                getData();
                // The pull indicator is hidden at once; the placeholder rows show the loading
                // state instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

    }

    /**
     * Fetches the current page and merges it into arrayListCampaigns. The request itself and any
     * page counting happen inside GetDataRecommendedCampaigns.
     */
    void getData() {
        // On page 1 a fresh list replaces the old one, so the first page is never appended to rows
        // from an earlier load.
        if (myRecommendedCampaigns.page == 1)
            arrayListCampaigns = new ArrayList<>();
        myRecommendedCampaigns.doMyRecommended(new GetDataRecommendedCampaigns.MyRecommendedCampaignsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> campaigns, int total) {
                // An empty list means this is the first page, so a new adapter is built over
                // arrayListCampaigns. It replaces the placeholder-only adapter from getDataNull,
                // so later setArrayList calls and position lookups all use this list.
                if (arrayListCampaigns.size() == 0) {
                    initializingRecyclerView(arrayListCampaigns);
                }

                // drop the trailing loading placeholders before appending the new page
                if (arrayListCampaigns.size() > 0)
                    while (arrayListCampaigns.get(arrayListCampaigns.size() - 1).getId().equals(""))
                        arrayListCampaigns.remove(arrayListCampaigns.size() - 1);
                arrayListCampaigns.addAll(campaigns);
                // Example: total 25, a page of 10 rows, list size 10 after addAll, so two
                // placeholders are appended and binding the last one asks for more. When the size
                // reaches 25 or a page comes back empty, no placeholders are added and isNextPage
                // is cleared, which ends paging.
                if (total != arrayListCampaigns.size() && campaigns.size() != 0) {
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                } else
                    myRecommendedCampaigns.isNextPage = false;
                if (myRecommendedCampaigns.page == 1) {
                    arrayListCampaigns = new ArrayList<>();
                }
                // An empty list shows the empty-state message in progressActivity instead of rows.
                if (arrayListCampaigns.size() == 0) {
                    progressActivity.showContent();
                    progressActivity
                            .showEmpty(getResources()
                                            .getString(R.string.Recommended_is_empty),
                                    getResources()
                                            .getString(R.string.progressActivityEmptyContentPlaceholder));
                }

                // Points the adapter at the current list and redraws every row.
                adapter.setArrayList(arrayListCampaigns);

            }

            // No handling happens here on failure; the rows already on screen stay as they are.
            @Override
            public void campaignsFailed(String responseValue) {

            }
        });
    }

    /**
     * Builds a new adapter over the given list on each call. getDataNull calls it with
     * placeholders, and getData calls it on the first page. The callbacks route the row actions
     * back into this activity.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> arrayList) {
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(RecommendedCampaignsActivity.this));
        adapter = new RecommendedCampaignsAdapter(arrayList, RecommendedCampaignsActivity.this, new RecommendedCampaignsAdapter.isLoadingInterfase() {

            @Override
            public void nextPage() {
                // Called when the last placeholder row is bound. The guard stops placeholders
                // bound after a reset or after the last page from starting a fetch.
                if (myRecommendedCampaigns.isNextPage)
                    getData();
            }

            @Override
            public void GoProfileAdv(UserBasicInfo userBasicInfo) {
                Intent intent = new Intent(context, ViewProfileActivity.class);
                intent.putExtra("userInfo", userBasicInfo);
                startActivity(intent);
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campaigns) {
                Intent intent = new Intent(context, CampaignDetailsActivity.class);
                intent.putExtra("campObject", campaigns);
                intent.putExtra("is_camp_price", false);
                startActivity(intent);
            }


            @Override
            public void ShowIntrestind(final MyCampaignsObject campaigns, final int position) {

                // In the adapter, "1" labels the button Show Interest, so this branch adds
                // interest and the else branch undoes it. A price other than "0.00" gets a
                // confirmation that quotes the price (key "1"); a zero price opens
                // AddInterestDialog instead.
                if (campaigns.getRecomendedInterest().equals("1")) {
                    Float priceMin = Float.parseFloat(campaigns.getPrice_Per());
                    if (!campaigns.getPrice_Per().equals("0.00")) {
                        dialogDelete("1", campaigns, position,
                                getResources().getString(R.string.ShowInterest),
                                getResources().getString(R.string.alert_show_intrestind, campaigns.getPrice_Per()));
                    } else {
                        AddInterestDialog addInterestDialog = new AddInterestDialog(context, campaigns, TAG, new AddInterestDialog.AddInterestInterface() {
                            @Override
                            public void reloaded() {
                                hideKeyboard();
                                // Toggles the row's flag after the dialog reports a reload, e.g.
                                // "1" to "0", so the button then reads Undo Interest.
                                if (arrayListCampaigns.get(position).getRecomendedInterest().equals("1")) {
                                    arrayListCampaigns.get(position).setRecomendedInterest("0");
                                } else {
                                    arrayListCampaigns.get(position).setRecomendedInterest("1");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                        addInterestDialog.show();

                    }

                } else {
                    // Key "0" makes the confirmation run doDelete.
                    dialogDelete("0", campaigns, position,
                            getResources().getString(R.string.UndoInterest),
                            getResources().getString(R.string.Not_interest_On_this_campaign));
                }


            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Shows a confirmation with the given title and message. On OK, key "0" runs doDelete and any
     * other key runs doAdd for the row at position.
     */
    private void dialogDelete(final String key, final MyCampaignsObject campaigns, final int position, final String Title, final String messag) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(RecommendedCampaignsActivity.this, "", "");
        alertDialogFragment.setTitlel(Title);
        alertDialogFragment.setMessage(messag);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set to "1" before either request. On the undo path the row shows
                // Show Interest right away, and doDelete's onError sets it back to "0". On the add
                // path the flag is already "1", so nothing visible changes.
                arrayListCampaigns.get(position).setRecomendedInterest("1");
                adapter.notifyDataSetChanged();
                alertDialogFragment.dismiss();
                if (key.equals("0"))
                    doDelete(campaigns);
                else {
                    // The row shows its loading view until doAdd's response clears it.
                    arrayListCampaigns.get(position).setLoading(true);
                    adapter.notifyDataSetChanged();
                    doAdd(campaigns, position);
                }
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
     * Sends an add-interest request with act_status "1" and an empty price. The row's loading flag
     * is cleared on an empty response, on a success response and on a network error. Only a
     * success response toggles the interest flag.
     */
    private void doAdd(MyCampaignsObject mynewInginterest, final int position) {
        final HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        String key = API.key_intrest_camgn;
        param.put(API.intrest_camgn_param_invit_id, mynewInginterest.getId());
        param.put(API.intrest_camgn_param_act_status, "1");
        param.put(API.intrest_camgn_param_campgn_price, "");

        VolleyResponse volley = new VolleyResponse(context, null);
        volley.StringVolley(param, key, TAG, new VolleyResponse.OnResponse() {

            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty body is treated as a failure: alert shown and loading cleared.
                if (response.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    arrayListCampaigns.get(position).setLoading(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
                JSONObject myResponse = new JSONObject(response);
                // Only the presence of the success key is checked. It toggles the flag, e.g. "1"
                // to "0", so the button reads Undo Interest.
                if (myResponse.has(API.Variablesuccess)) {
                    if (arrayListCampaigns.get(position).getRecomendedInterest().equals("1")) {
                        arrayListCampaigns.get(position).setRecomendedInterest("0");
                    } else {
                        arrayListCampaigns.get(position).setRecomendedInterest("1");
                    }
                    arrayListCampaigns.get(position).setLoading(false);
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(String responseValue) throws JSONException {
                arrayListCampaigns.get(position).setLoading(false);
                adapter.notifyDataSetChanged();
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });

    }


    /**
     * Sends the undo request to the same endpoint with act_status "2". dialogDelete has already
     * set the flag to "1". A success response shows the server's message as a toast, and an error
     * key shows it in an alert. A network error sets the passed object's flag back to "0".
     */
    private void doDelete(MyCampaignsObject mynewInginterest) {
        final HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, userSessionManager.getApiKey());

        param.put("camp_id", mynewInginterest.getId());
        param.put("act_status", "2");
        param.put("camp_price", "");

        VolleyResponse volley = new VolleyResponse(RecommendedCampaignsActivity.this, null);
        volley.StringVolley(param, API.key_intrest_camgn, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (response.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                JSONObject myResponse = new JSONObject(response);
                if (myResponse.has(API.Variablesuccess)) {

                    String msgResponse = myResponse.getString(API.Variablesuccess);
                    Toast.makeText(context, msgResponse, Toast.LENGTH_LONG).show();
                } else if (myResponse.has(API.VariableError)) {
                    String responseError = myResponse.getString(API.VariableError);
                    CommonFunc.alert(context, responseError);
                }
            }

            @Override
            public void onError(String responseValue) throws JSONException {
                mynewInginterest.setRecomendedInterest("0");
                adapter.notifyDataSetChanged();
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Puts two placeholder rows on a new adapter so the shimmer shows while page 1 loads.
     * arrayListCampaigns is not touched.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> c = new ArrayList<>();
        c.add(new MyCampaignsObject(""));
        c.add(new MyCampaignsObject(""));
        initializingRecyclerView(c);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the screen loses focus.
        CommonFunc.hideKeyboard(RecommendedCampaignsActivity.this);
        super.onPause();
    }
}
