/*
 * Fragment that shows the user's ongoing campaigns in a RecyclerView and loads them page by page
 * through GetDataOngoingCamp. Rows are gathered in arrayListCampaigns. While more pages remain,
 * two rows with an empty id are added at the end as loading placeholders, and they are removed
 * before the next page is appended. The adapter's nextPage callback starts the next fetch, but
 * only when myCampaigns.isNextPage is true. Pull-to-refresh and the reload flags from the task
 * screens restart loading at page 1. Pending requests tagged TAG are cancelled on pause and on
 * refresh.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.OngoingCamp_inf;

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
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksAdapter;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksFragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class OngoingCampFragment extends Fragment {
    /**
     * Also used as the Volley request tag, so cancelPendingRequests(TAG) only drops this
     * fragment's requests.
     */
    private static final String TAG = "OngoingCampFragment";
    public GetDataOngoingCamp myCampaigns;
    /**
     * Rows gathered across pages, with any trailing placeholder rows. The adapter is given this
     * same list.
     */
    ArrayList<MyCampaignsObject> arrayListCampaigns;
    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    ShearedPreference sharedPreferences;
    OngoingCampInflAdapter adapter;
    PullRefreshLayout swipeRefreshLayout;
    View view;

    @Override
    public void onResume() {
        super.onResume();
        // Static flags set from the task screens ask for a reload. TasksAdapter.reloading is
        // cleared after use so the reload runs once; reloadingTasksFragment is cleared by
        // CompletedCampFragment, which resumes after this tab and reloads on it too.
        if (TasksAdapter.reloading) {
            getDataNull();
            // With page set to 1, getData starts a fresh list instead of appending to the old one.
            myCampaigns.page = 1;
            getData();
            TasksAdapter.reloading = false;
        }
        if (TasksFragment.reloadingTasksFragment) {
            getDataNull();
            myCampaigns.page = 1;
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ongoing_camp, container, false);
        sharedPreferences = new ShearedPreference(getActivity());
        initLayout();
        initListeners();
        // Must follow initLayout, because it needs the progressActivity found there.
        myCampaigns = new GetDataOngoingCamp(getActivity(), TAG, API.KeyOngoing, progressActivity);
        // When the flag is already set, onResume, which runs after this, does the first load, so
        // only one request starts.
        if (!TasksFragment.reloadingTasksFragment) {
            // Shows two placeholder rows as a loading state before the first reply comes back.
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
                // Cancels any request still in flight before restarting, so an older page does not
                // arrive after the reset.
                AppController.getInstance().cancelPendingRequests(TAG);
                myCampaigns.page = 1;
                myCampaigns.isNextPage = false;
                getDataNull();
                arrayListCampaigns = new ArrayList<>();
                getData();
                // Stops the pull spinner at once; the placeholder rows show progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {
        if (myCampaigns.page == 1)
            arrayListCampaigns = new ArrayList<>();

        myCampaigns.doMyCampaigns(new GetDataOngoingCamp.MyOngoing() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> object, int total_count) {

                // An empty list means a first load. The adapter is rebuilt around this list,
                // replacing the placeholder-only adapter made by getDataNull.
                if (arrayListCampaigns.size() == 0) {
                    initializingRecyclerView(arrayListCampaigns);
                }

                // drop the trailing loading placeholders before appending the next page
                if (arrayListCampaigns.size() > 0) {
                    // Placeholder rows are recognised only by an empty id. The loop removes both
                    // that were added after the last page.
                    while (arrayListCampaigns.get(arrayListCampaigns.size() - 1).getId().equals("")) {
                        arrayListCampaigns.remove(arrayListCampaigns.size() - 1);
                    }
                }

                if (myCampaigns.page == 1) {
                    arrayListCampaigns = new ArrayList<>();
                }
                arrayListCampaigns.addAll(object);

                // Example: total_count 25 and a first page of 10 rows. Since 10 != 25 and the page
                // is not empty, two placeholders are added and isNextPage stays true. When the
                // rows reach 25, or a page comes back empty, isNextPage is set false and nextPage
                // stops fetching.
                if (total_count != arrayListCampaigns.size() && object.size() != 0) {
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                } else
                    myCampaigns.isNextPage = false;


                // Shows the empty state only when no rows at all have been gathered.
                if (arrayListCampaigns.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.Ongoing_campaign_is_empty)
                            , getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                adapter.setArrayList(arrayListCampaigns);

            }

            @Override
            public void campaignsFailed(String msg) {

            }

        });


    }

    /**
     * Makes a new adapter on each call, so every call replaces the adapter and list shown before.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OngoingCampInflAdapter(arrayList, getActivity(), new OngoingCampInflAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                // isNextPage is false while a request is pending or after the last page, so
                // repeated triggers start no duplicate requests.
                if (myCampaigns.isNextPage)
                    getData();
            }

            @Override
            public void GoProfileAdv(UserBasicInfo basicInfo) {
                Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
                intent.putExtra("userInfo", basicInfo);
                startActivity(intent);
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject object) {
                // Placeholder rows have an empty id, so taps on them do nothing.
                if (!object.getId().equals("")) {
                    Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                    intent.putExtra("campObject", object);
                    intent.putExtra("is_camp_price", true);
                    intent.putExtra("showProof", true);
                    intent.putExtra("statusCamp", true);
                    intent.putExtra("fragment", "Ongoing");
                    startActivity(intent);

                }

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Uses a local list that hides the field. arrayListCampaigns is not changed; only the display
     * shows two placeholders.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> arrayListCampaigns = new ArrayList<>();
        arrayListCampaigns.add(new MyCampaignsObject(""));
        arrayListCampaigns.add(new MyCampaignsObject(""));

        initializingRecyclerView(arrayListCampaigns);
    }

    @Override
    public void onPause() {
        // Cancels this fragment's pending requests so that no reply is handled while the fragment
        // is paused.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
