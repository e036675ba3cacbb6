/*
 * Shows the agent tab's ongoing campaigns, loaded page by page through GetDataOngoingCamps into a
 * RecyclerView driven by AgentCampsAdapter. The list starts as two placeholder rows with an empty
 * id, which the adapter draws as shimmer. Each page of results replaces the trailing placeholders,
 * and two new placeholders are appended while more pages remain, so binding the last row asks for
 * the next page. Pull-to-refresh cancels pending requests, resets the paging state and reloads.
 * Marking a campaign completed goes through a confirmation dialog and then a status-change request
 * that removes the row on success.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live.GetDataOngoingCamps;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentCampFragment extends Fragment {
    /**
     * Root view from onCreateView; initLayout looks up its children, so it must be set first.
     */
    View view;
    private static final String TAG = "AgentCampFragment";

    RecyclerView recyclerView;
    PullRefreshLayout swipeRefreshLayout;
    ProgressActivity progressActivity;
    /**
     * The fragment reassigns this reference in several places, while the adapter keeps whatever
     * list it was given, so a replacement list only reaches the screen through setArrayList or a
     * new adapter.
     */
    ArrayList<MyCampaignsObject> arrayListCamp = new ArrayList<>();
    /**
     * Holds the paging state (page, isNextPage) that this fragment reads and resets on refresh.
     */
    GetDataOngoingCamps getDataAgent;
    ShearedPreference sharedPreferences;
    AgentCampsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agent_camp, container, false);
        initLayout();
        // Built after initLayout because it receives progressActivity, which initLayout looks up.
        getDataAgent = new GetDataOngoingCamps(getActivity(), TAG, API.Key_ongoing, "1", progressActivity);
        sharedPreferences = new ShearedPreference(getActivity());

        // Placeholders are installed before the first fetch so that an adapter exists when the
        // success callback calls adapter.setArrayList.
        initListeners();
        getDataNull();
        getData();
        return view;
    }


    void initLayout() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pending requests under TAG are dropped before the reset, so a late page from the
                // earlier load is not appended to the new list.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                // With isNextPage false, placeholder rows bound during the reload do not start
                // extra fetches through nextPage.
                getDataAgent.page = 1;
                getDataAgent.isNextPage = false;
                getData();
                // The pull indicator is hidden at once, because the placeholder rows already show
                // that loading is under way.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {
        if (getDataAgent.page == 1)
            arrayListCamp = new ArrayList<>();
        getDataAgent.doMyOngoingCamps(new GetDataOngoingCamps.MyOngoingCampsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> itemList, int total_count) {
                // An empty list means a fresh load, so a new adapter is built around the received
                // items.
                if (arrayListCamp.size() == 0)
                    initializingRecyclerView(itemList);

                // Trailing placeholders are stripped before the new items are appended. For
                // example, [A, B, ph, ph] followed by a page [C] becomes [A, B, C].
                if (arrayListCamp.size() > 0)
                    while (arrayListCamp.size() > 0 && arrayListCamp.get(arrayListCamp.size() - 1).getId().equals(""))
                        arrayListCamp.remove(arrayListCamp.size() - 1);
                arrayListCamp.addAll(itemList);

                // Paging stops once total_count items are held or a page comes back empty.
                // Otherwise two placeholders are appended, and binding the last of them calls
                // nextPage. For example, total 25 with 10 held gives [10 items, ph, ph].
                if (total_count == arrayListCamp.size() || itemList.size() == 0)
                    getDataAgent.isNextPage = false;
                else {
                    arrayListCamp.add(new MyCampaignsObject(""));
                    arrayListCamp.add(new MyCampaignsObject(""));
                }
                if (getDataAgent.page == 1)
                    arrayListCamp = new ArrayList<>();

                if (arrayListCamp.size() == 0)
                    progressActivity.showEmpty(
                            getResources().getString(R.string.Agent_campaign_is_empty),
                            getResources().getString(R.string.progressActivityEmptyContentPlaceholder));

                adapter.setArrayList(arrayListCamp);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }

    void getDataNull() {
        arrayListCamp = new ArrayList<>();
        arrayListCamp.add(new MyCampaignsObject(""));
        arrayListCamp.add(new MyCampaignsObject(""));
        initializingRecyclerView(arrayListCamp);
    }

    void initializingRecyclerView(ArrayList<MyCampaignsObject> itemList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // nextPage fetches only while isNextPage is set, detail navigation ignores placeholders,
        // and completion first asks for confirmation.
        adapter = new AgentCampsAdapter(getActivity(), itemList, new AgentCampsAdapter.isLoadingInterface() {
            @Override
            public void nextPage() {
                if (getDataAgent.isNextPage)
                    getData();
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campObject) {
                if (!campObject.getId().equals("")) {
                    Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                    intent.putExtra("campObject", campObject);
                    intent.putExtra("is_camp_price", false);
                    startActivity(intent);
                }
            }

            @Override
            public void Completed(int position, String idCamp) {
                dialogCompleted(position, idCamp);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Asks for confirmation, then sends the status change for idCamp. position is the row index at
     * tap time; the row object at that index is what the reply acts on.
     */
    private void dialogCompleted(final int position, final String idCamp) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
        alertDialogFragment.setTitlel("Completed Campaign");
        alertDialogFragment.setMessage("Are You sure You want to make this Campaign as Completed?");

        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row swaps its menu icon for a spinner until the reply arrives; the adapter
                // reads isLoading, and notifyDataSetChanged below redraws it.
                arrayListCamp.get(position).setLoading(true);
                HashMap<String, String> params = new HashMap<>();
                params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                params.put(API.change_status_param_camp_id, idCamp);
                params.put(API.change_status_param_status, "1");
                doCompleted(params, position);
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

    public void doCompleted(HashMap<String, String> params, final int p) {
        // The row object is captured now rather than the index, so the reply acts on this campaign
        // even if rows shift before it arrives. remove(item) removes the first element equal to
        // it.
        final MyCampaignsObject item = arrayListCamp.get(p);
        new VolleyResponse(getActivity(), null).StringVolley(params, API.key_change_camgn_status, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);

                // Both keys are checked independently. On success the tapped row is removed. On
                // "error" only its loading flag is cleared.
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                    item.setLoading(false);
                    arrayListCamp.remove(item);
                    adapter.notifyDataSetChanged();
                }

                if (jsonObject.has("error")) {
                    Toast.makeText(getActivity(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    item.setLoading(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // On a failed request the row stays and only its spinner is cleared.
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                item.setLoading(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        // Requests under TAG are cancelled when the fragment pauses, so their callbacks do not
        // update this screen after it has left.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

}
