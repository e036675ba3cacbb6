/*
 * Shows a paged, pull-to-refresh list of campaign invitations for the signed-in user. From each
 * row the user can open the inviter's profile, view campaign details, accept through an interest
 * dialog, or decline after a confirmation. Loading goes through a GetDataLatestInvitations helper
 * whose page and isNextPage fields are reset, together with a placeholder list, before each full
 * reload. Results arrive in a callback that merges them into arrayListCampaigns and passes the
 * list to the adapter, which asks for further pages through its nextPage callback.
 */
package com.ralnotor.ralnotor.Main.More.LatestInvitations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.AddInterestDialog;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestInvitationsActivity extends RalnoTorActivity {
    /**
     * Every request from this screen is tagged with TAG, so cancelPendingRequests(TAG) can drop
     * in-flight loads before a reload starts.
     */
    private static final String TAG = "LatestInvitationsActivity";
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;

    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LatestInvitationsAdapter adapter;
    /**
     * Holds the real rows plus, while more pages exist, two trailing entries with an empty id that
     * act as loading placeholders.
     */
    ArrayList<MyCampaignsObject> arrayListCampaigns = new ArrayList<>();
    GetDataLatestInvitations myCampaigns;
    /**
     * Refers to the activity itself, so anonymous listeners can start intents and build dialogs
     * with it.
     */
    Context context = this;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        // Runs when the network comes back and does the same full reload as pull-to-refresh:
        // cancel tagged requests, show placeholders, restart at page 1 with paging off.
        AppController.getInstance().cancelPendingRequests(TAG);
        getDataNull();
        myCampaigns.page = 1;
        myCampaigns.isNextPage = false;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_invitations);

        initLayout();
        initListeners();
        // The helper must exist before getData runs, because getData reads and changes its page
        // and isNextPage fields.
        myCampaigns = new GetDataLatestInvitations(this, TAG, API.KeyInvitation, progressActivity);
        // Two placeholder rows are shown while the first page is fetched.
        getDataNull();
        getData();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.more_latest_invitations));
        recyclerView = findViewById(R.id.recyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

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
                myCampaigns.page = 1;
                myCampaigns.isNextPage = false;
                getData();
                // The pull spinner is hidden at once; the placeholder rows from getDataNull mark
                // the pending load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    void getData() {
        // Starting a fresh list on page 1 keeps a reload from appending to rows from an earlier
        // load.
        if (myCampaigns.page == 1) {
            arrayListCampaigns = new ArrayList<>();
        }
        myCampaigns.doMyCampaigns(new GetDataLatestInvitations.MyLatestInvitations() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList, int all) {
                // An empty list means this is the first batch since a reset, so a fresh adapter is
                // bound to it, replacing the placeholder adapter.
                if (arrayListCampaigns.size() == 0) {
                    initializingRecyclerView(arrayListCampaigns);
                }
                // Trailing placeholder entries with an empty id, left by the previous page, are
                // removed before appending; for example [A, B, "", ""] becomes [A, B].
                if (arrayListCampaigns.size() > 0)
                    while (arrayListCampaigns.size() > 0 && arrayListCampaigns.get(arrayListCampaigns.size() - 1).getId().equals("")) {
                        arrayListCampaigns.remove(arrayListCampaigns.size() - 1);
                    }
                arrayListCampaigns.addAll(arrayList);

                // all is the server's total count. For example, with all = 25 and 25 rows held, or
                // when a batch comes back empty, paging stops. Otherwise two placeholders are
                // appended so the adapter shows a loading footer and can call nextPage.
                if (all == arrayListCampaigns.size() || arrayList.size() == 0) {
                    myCampaigns.isNextPage = false;
                } else {
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                }
                if (myCampaigns.page == 1) {
                    arrayListCampaigns = new ArrayList<>();
                }
                // The empty-state view is shown when the list holds no rows at this point.
                if (arrayListCampaigns.size() == 0) { // Show Empty
                    progressActivity.showEmpty(getResources().getString(R.string.Latest_is_empty), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }

                // The adapter is pointed at the current list object.
                adapter.setArrayList(arrayListCampaigns);
            }

            @Override
            public void campaignsFailed(String Error) {

            }
        });
    }

    void initializingRecyclerView(ArrayList<MyCampaignsObject> _arrayListCampaigns) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LatestInvitationsAdapter(_arrayListCampaigns, this, new LatestInvitationsAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                // A fetch happens only while the helper reports another page, so scrolling to the
                // footer after the last page sends no request.
                if (myCampaigns.isNextPage) {
                    getData();
                }
            }

            @Override
            public void GoProfileAdv(UserBasicInfo userBasicInfo) {
                Intent intent = new Intent(context, ViewProfileActivity.class);
                intent.putExtra("userInfo",userBasicInfo);
                startActivity(intent);
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject object) {
                Intent intent = new Intent(context, CampaignDetailsActivity.class);
                intent.putExtra("campObject", object);
                intent.putExtra("is_camp_price", false);
                startActivity(intent);
            }

            @Override
            public void AcceptInvitation(MyCampaignsObject object) {
                // After the interest dialog reports a reload, the whole list is refreshed from
                // page 1 in the same way as a pull-to-refresh.
                new AddInterestDialog(context, object, TAG, new AddInterestDialog.AddInterestInterface() {
                    @Override
                    public void reloaded() {
                        AppController.getInstance().cancelPendingRequests(TAG);
                        getDataNull();
                        myCampaigns.page=1;
                        myCampaigns.isNextPage=false;
                        getData();
                    }
                }).show();
            }

            @Override
            public void Decline(MyCampaignsObject object, int position) {
                // The adapter position is passed on so the confirmed row can be removed from
                // arrayListCampaigns by index.
                dialogDelete(object, position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * On OK, the row at index is removed and the adapter refreshed before the server request is
     * sent, so the row disappears at once. The index must still match its position in
     * arrayListCampaigns.
     */
    private void dialogDelete(MyCampaignsObject item, int index) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(LatestInvitationsActivity.this, "", "Decline");
        alertDialogFragment.setTitlel(getResources().getString(R.string.alert_decline_previous));
        alertDialogFragment.setMessage(getResources().getString(R.string.alert_decline_desc, item.getCampName()));
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrayListCampaigns.remove(index);
                adapter.notifyDataSetChanged();
                alertDialogFragment.dismiss();
                doDelete(item);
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

    private void doDelete(MyCampaignsObject item) {
        // Declines the invitation by posting the user's API key, the invitation id, act_status "2"
        // and an empty price to the invitation endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        map.put(API.invitation_param_invit_id, item.getId());
        map.put(API.invitation_param_act_status, "2");
        map.put(API.invitation_param_campgn_price, "");
        VolleyResponse volleyResponse = new VolleyResponse(context, null);
        volleyResponse.StringVolley(map, API.key_camgn_invitation, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty response body is treated as a failure and shows the generic error
                // alert.
                if (response.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                JSONObject rootObject = new JSONObject(response);
                // The success key is checked first; the error field is read only when success is
                // absent. On success the list reloads from page 1.
                if (rootObject.has(API.Variablesuccess)) {
                    Toast.makeText(context, "success", Toast.LENGTH_LONG).show();
                    AppController.getInstance().cancelPendingRequests(TAG);
                    getDataNull();
                    myCampaigns.page = 1;
                    getData();
                } else if (rootObject.has(API.VariableError)) {
                    final String error = rootObject.getString(API.VariableError);
                    CommonFunc.alert(context, error);
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    /**
     * Binds a new adapter to two empty-id placeholder objects so the list shows loading rows. The
     * first successful callback in getData replaces this adapter with one bound to the real list.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> myCampaignsObjects = new ArrayList<>();
        myCampaignsObjects.add(new MyCampaignsObject(""));
        myCampaignsObjects.add(new MyCampaignsObject(""));
        initializingRecyclerView(myCampaignsObjects);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before pausing so it does not stay open over the next screen.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
