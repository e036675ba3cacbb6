/*
 * Shows the user's previous campaigns in a paged RecyclerView, with pull-to-refresh, add, edit and
 * delete actions. getData asks GetDataPrevious for the next page and merges it into
 * arrayListPrevious, replacing the two blank-id placeholder rows used as loading rows. The
 * adapter's nextPage callback drives further pages while getDataPrevious.isNextPage is true.
 * Refresh, network recovery and a confirmed delete all follow the same reset: cancel requests
 * tagged with TAG, show placeholder rows, set page back to 1 and reload. Adding or editing opens
 * AddPreviousCampaignActivity and finishes this one.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.AddPreviousCampaign.AddPreviousCampaignActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousCampaignsActivity extends RalnoTorActivity {

    /**
     * Tag for the volley requests; cancelPendingRequests uses it to drop a reload's stale
     * requests.
     */
    private final static String TAG = "PreviousCampaignsActivity";
    PreviousCapmaignsAdapter adapter;
    ArrayList<PreviousCapmObject> arrayListPrevious = new ArrayList<>();
    GetDataPrevious getDataPrevious;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;
    MyAlertDialog alertDialogFragment;
    FloatingActionButton fab;
    public TextView textViewTitle;
    public TextView textViewDone;
    LinearLayout linearLayoutBack;
    LinearLayout linearLayoutAdd;
    RecyclerView recyclerView;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) this.findViewById(R.id.linearLayoutInternetConnections);
    }

    /**
     * Also called after a successful delete, so it reloads the whole list rather than removing one
     * row.
     */
    @Override
    public void onResumeNetwork() {

            AppController.getInstance().cancelPendingRequests(TAG);
            // The placeholder adapter goes in first, then the paging state is reset, so getData's
            // first callback sees an empty list and builds a new adapter.
            getDataNull();
            getDataPrevious.page = 1;
            getDataPrevious.isNextPage = false;
            arrayListPrevious = new ArrayList<>();
            getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_campaigns);
        initLayout();
        initListeners();


        // Created after initLayout because it needs progressActivity, and before getDataNull and
        // getData, which read its paging fields.
        getDataPrevious = new GetDataPrevious(PreviousCampaignsActivity.this, TAG, API.KeyPrevious, progressActivity);

        getDataNull();
        getData();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.more_my_previous_campaigns));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        textViewDone = (TextView) findViewById(R.id.textViewDone);
        linearLayoutAdd = (LinearLayout) findViewById(R.id.linearLayoutSave);

        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);

        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scrolling up (negative dy) reveals the add button and scrolling down hides it.
                // The isShown checks mean show and hide are only called on a change of state.
                if (dy < 0 && !fab.isShown())
                    fab.show();
                else if (dy > 0 && fab.isShown())
                    fab.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Refresh repeats the reset in onResumeNetwork step for step.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getDataPrevious.page = 1;
                getDataPrevious.isNextPage = false;
                arrayListPrevious = new ArrayList<>();
                getData();
                // The refresh spinner is stopped right away; the placeholder rows stand in for
                // progress during the reload.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddPreviousCampaignActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    void getData() {

        // A reload discards earlier rows; later pages append to the list kept from the previous
        // call.
        if (getDataPrevious.page == 1)
            arrayListPrevious = new ArrayList<>();


        getDataPrevious.doMyPrevious(new GetDataPrevious.MyPreviousResult() {
            @Override
            public void campaignsSccess(ArrayList<PreviousCapmObject> arrayList, int total_count) {
                // The first page arrives with an empty list, so the adapter is rebuilt around
                // arrayListPrevious, replacing the placeholder adapter from getDataNull. Later
                // pages reuse it.
                if (arrayListPrevious.size() == 0) {
                    initializingRecyclerView(arrayListPrevious);
                }
                if (arrayListPrevious.size() > 0) {
                    // Drop the trailing loading placeholders before appending the new page
                    while (arrayListPrevious.size() > 0 && arrayListPrevious.get(arrayListPrevious.size() - 1).getPreviousId().equals("")) {
                        arrayListPrevious.remove(arrayListPrevious.size() - 1);
                    }
                }
                arrayListPrevious.addAll(arrayList);

                // Example with total_count 25 and pages of 10: after page 1 the list holds 10 rows
                // plus two placeholders. Page 2 strips them and reaches 20 plus two. Page 3 adds
                // 5, the size equals 25, and paging stops with no placeholders. An empty page also
                // stops it.
                if (total_count == arrayListPrevious.size() || arrayList.size() == 0)
                    getDataPrevious.isNextPage = false;
                else {
                    arrayListPrevious.add(new PreviousCapmObject(""));
                    arrayListPrevious.add(new PreviousCapmObject(""));
                }

                // GetDataPrevious advances page before calling back, so this reset takes effect
                // only when the reply failed to parse before that increment.
                if (getDataPrevious.page == 1)
                    arrayListPrevious = new ArrayList<>();

                // With no rows, the progress view shows an empty-state message whose button opens
                // the add screen.
                if (arrayListPrevious.size() == 0) {
                    progressActivity.showContent();
                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), getResources().getString(R.string.Previous_is_empty),
                            getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.add_previous), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getApplicationContext(), AddPreviousCampaignActivity.class));
                                    finish();
                                }
                            });

                }
                // Hands the merged list to the adapter on every page, including the placeholder
                // rows while more pages remain.
                adapter.setArrayList(arrayListPrevious);

            }

            @Override
            public void campaignsFailed(String errorMessage) {
            }
        });
    }


    void initializingRecyclerView(ArrayList<PreviousCapmObject> arrayListMyCampaign) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        adapter = new PreviousCapmaignsAdapter(arrayListMyCampaign, this, new PreviousCapmaignsAdapter.DeletePreviousListener() {
            @Override
            public void edit(PreviousCapmObject previousCapmObject, int position) {
                Intent intent = new Intent(getApplicationContext(), AddPreviousCampaignActivity.class);
                // Passes the chosen campaign and its row index with isUpdate set to true, then
                // closes this list.
                intent.putExtra("previousInfo", previousCapmObject);
                intent.putExtra("position", position);
                intent.putExtra("isUpdate", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void delete(PreviousCapmObject previousCapmObject, int position) {
                // position is the row's index in arrayListPrevious. The row leaves the list when
                // the list is reloaded after the server confirms the delete.
                dialogDelete(previousCapmObject.getPreviousId(), previousCapmObject.getName(), position);
            }

            @Override
            public void nextPage() {
                // Ignored while a request is pending or once the last page has been reached, since
                // both leave isNextPage false.
                if (getDataPrevious.isNextPage)
                    getData();
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);

    }

    private void dialogDelete(final String previousId, String name, final int position) {

        alertDialogFragment = new MyAlertDialog(this, "", "Delete");
        alertDialogFragment.setTitlel(getResources().getString(R.string.alert_delete_previous));
        // The campaign name fills the placeholder of the confirmation message.
        alertDialogFragment.setMessage(getResources().getString(R.string.alert_delete_previous_desc, name));
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row stays in the local list until the server has confirmed the delete.
                doDeletePrevious(previousId);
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


    void doDeletePrevious(String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        params.put(API.DeletePreviousParamId, id);

        new VolleyResponse(getApplicationContext(), null).StringVolley(params, API.KeyDeletePrevious, TAG, new VolleyResponse.OnResponse() {

            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty reply shows a generic error alert and leaves the dialog open.
                if (response.equals("")) {
                    CommonFunc.alert(PreviousCampaignsActivity.this, getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                // A reply that is not JSON throws JSONException out of onSuccess, and the dialog
                // stays open.
                JSONObject jsonObject = new JSONObject(response);
                // The dialog closes and the list is reloaded from page 1 only when the reply
                // contains the success key.
                if (jsonObject.has(API.Variablesuccess)) {
                    // The success value is the server's message, shown as a toast before the
                    // reload.
                    String success = jsonObject.getString(API.Variablesuccess);
                    Toast.makeText(getApplicationContext(), success, Toast.LENGTH_LONG).show();
                    alertDialogFragment.dismiss();
                    onResumeNetwork();
                }

            }

            @Override
            public void onError(String volleyError) throws JSONException {

            }
        });


    }

    /**
     * Two rows with an empty id act as loading placeholders in a fresh adapter until the first
     * page replaces them.
     */
    void getDataNull() {
        ArrayList<PreviousCapmObject> arrayList = new ArrayList<>();
        arrayList.add(new PreviousCapmObject(""));
        arrayList.add(new PreviousCapmObject(""));
        initializingRecyclerView(arrayList);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }

    // Hide the keyboard when the activity stops.
    @Override
    public void onStop() {
        CommonFunc.hideKeyboard(this);
        super.onStop();
    }
}
