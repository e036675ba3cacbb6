/*
 * Shows completed campaigns in a RecyclerView and loads further pages through GetDataCompletedCamp
 * as the adapter asks for them. Two items with empty ids are shown as a placeholder before data
 * arrives, and two are added to the end of the merged list while more results remain.
 * Pull-to-refresh and the static TasksFragment.reloadingTasksFragment flag both reset paging to
 * page 1 and reload. Requests tagged with TAG are cancelled on refresh and on pause.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.CompletedCamp_inf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksFragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CompletedCampFragment extends Fragment {
    private static final String TAG = "CompletedCampFragment";
    // for UI
    View view;
    RecyclerView recyclerView;
    CompletedCampInflAdapter adapter;
    GetDataCompletedCamp myCampaigns;
    ShearedPreference sharedPreferences;
    ArrayList<MyCampaignsObject> arrayListCampaigns = new ArrayList<>();
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;

    /**
     * When the tasks flag is set, onCreateView skips its own load, so here the list reloads from
     * page 1 exactly once and the flag is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (TasksFragment.reloadingTasksFragment) {
            getDataNull();
            myCampaigns.page = 1;
            getData();
            TasksFragment.reloadingTasksFragment = false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_completed_camp, container, false);
        sharedPreferences = new ShearedPreference(getActivity());
        initLayout();
        initListeners();
        // The tag string matches TAG, so cancelPendingRequests(TAG) reaches the requests this
        // loader sends.
        myCampaigns = new GetDataCompletedCamp(getActivity(), "CompletedCampFragment", API.KeyCompleted, progressActivity);
        if (!TasksFragment.reloadingTasksFragment) {
            getDataNull();
            getData();
        }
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
                // Pending requests are cancelled before paging is reset, so the new page-1 load is
                // the only request under TAG.
                AppController.getInstance().cancelPendingRequests(TAG);
                myCampaigns.page = 1;
                myCampaigns.isNextPage = false;
                getDataNull();
                arrayListCampaigns = new ArrayList<>();
                getData();
                // The pull indicator is cleared right away, not when the data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {
        if (myCampaigns.page == 1)
            arrayListCampaigns = new ArrayList<>();

        myCampaigns.doMyCampaigns(new GetDataCompletedCamp.MyCompleted() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> list, int total_count) {

                // On the first page a new adapter is bound with the received list; setArrayList
                // below then replaces it with the merged list.
                if (arrayListCampaigns.size() == 0) {
                    initializingRecyclerView(list);
                }
                // Trailing empty-id items are removed before appending; for example, [A, B, "",
                // ""] plus a page [C] becomes [A, B, C].
                if (arrayListCampaigns.size() > 0)
                    while (arrayListCampaigns.get(arrayListCampaigns.size() - 1).getId().equals("")) {
                        arrayListCampaigns.remove(arrayListCampaigns.size() - 1);
                    }
                arrayListCampaigns.addAll(list);
                // Two empty-id items are added only while the count is still short and the page
                // was not empty; for example, total 10 with 5 loaded gives 5 items plus 2 markers.
                // Otherwise isNextPage is cleared, which stops nextPage from loading more.
                if (total_count != arrayListCampaigns.size() && list.size() != 0) {
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                } else {
                    myCampaigns.isNextPage = false;
                }
                if (myCampaigns.page == 1) {
                    arrayListCampaigns = new ArrayList<>();
                }
                // An empty merged list shows the "completed campaigns empty" state in place of the
                // list.
                if (arrayListCampaigns.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.Completed_campaign_is_empty), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                adapter.setArrayList(arrayListCampaigns);
            }

            @Override
            public void campaignsFailed(String message) {

            }
        });
    }

    /**
     * Each call creates and binds a new adapter, replacing any earlier one along with its
     * callbacks.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompletedCampInflAdapter(arrayList, getActivity(), new CompletedCampInflAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                // Asks for another page only when the loader says more results remain.
                if (myCampaigns.isNextPage)
                    getData();
            }

            @Override
            public void GoProfileAdv(UserBasicInfo userBasicInfo) {
                Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
                intent.putExtra("userInfo", userBasicInfo);
                startActivity(intent);
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject myCampaignsObject) {

                // Empty-id items are placeholders or end markers, so tapping one does nothing.
                if (myCampaignsObject.getId().equals(""))
                    return;
                Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                intent.putExtra("campObject", myCampaignsObject);
                intent.putExtra("is_camp_price", true);
                intent.putExtra("showProof", true);
                intent.putExtra("statusCamp", true);
                intent.putExtra("fragment", "Completed");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Binds two empty-id items as the loading placeholder until real data replaces them.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> arrayList = new ArrayList<>();
        arrayList.add(new MyCampaignsObject(""));
        arrayList.add(new MyCampaignsObject(""));
        initializingRecyclerView(arrayList);
    }

    @Override
    public void onPause() {
        // Cancels requests under TAG so no response reaches this fragment while it is paused.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

}
