/*
 * Shows the user's accepted campaign invitations in a paged list with pull-to-refresh.
 * onCreateView builds the layout and wires the refresh listener. It then creates a
 * GetDataAcceptedInvitations loader for API.KeyAccept, shows two placeholder rows through
 * getDataNull, and requests data with getData. Each response is merged into arrayListCampaigns,
 * which ends with two placeholder rows while more remain; the adapter's nextPage callback calls
 * getData again only while the loader's isNextPage flag is set. The loader is given TAG, and
 * refresh and onPause cancel pending requests under that tag through AppController.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.AcceptedInvitations_inf;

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
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AcceptedInvitationsFragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    AcceptedInvitationsAdapter adapter;
    /**
     * Also the tag under which pending requests are cancelled on refresh and in onPause.
     */
    private static final String TAG = "AcceptedInvitationsFragment";

    //region init progress and swipe refresh
    PullRefreshLayout swipeRefreshLayout;
    ProgressActivity progressActivity;
    //endregion

    ArrayList<MyCampaignsObject> arrayListCampaigns = new ArrayList<>();
    /**
     * Loader whose page and isNextPage fields this fragment reads and resets directly.
     */
    GetDataAcceptedInvitations myCampaigns;


    public AcceptedInvitationsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_accepted_invitations, container, false);
        initLayout();
        initListeners();
        // Built after initLayout because it needs progressActivity. getDataNull then installs an
        // adapter, so placeholder rows show while the first request is pending.
        myCampaigns = new GetDataAcceptedInvitations(getActivity(), TAG, API.KeyAccept, progressActivity);
        getDataNull();
        getData();
        return view;
    }

    void initLayout() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //region progress and swipe refresh
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        //endregion
    }

    void initListeners() {

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels in-flight requests before resetting page to 1, and clears isNextPage so
                // a placeholder bound during the reset does not start another load.
                AppController.getInstance().cancelPendingRequests(TAG);
                myCampaigns.page = 1;
                myCampaigns.isNextPage = false;
                getDataNull();
                arrayListCampaigns = new ArrayList<>();
                getData();
                // The pull indicator is hidden right away, not when the response arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {
        // The first page starts from a fresh list rather than appending to old results.
        if (myCampaigns.page == 1) {
            arrayListCampaigns = new ArrayList<>();
        }
        myCampaigns.doMyCampaigns(new GetDataAcceptedInvitations.MyAcceptedInvitations() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList, int total_count) {

                //region init recyclerView
                if (arrayListCampaigns.size() == 0) {
                    // Gives the adapter this same list object, so later appends go into the list
                    // the adapter already holds.
                    initializingRecyclerView(arrayListCampaigns);
                }
                // for remove page next Data
                if (arrayListCampaigns.size() > 0) {
                    // Trailing placeholders are dropped before appending, so they only ever sit at
                    // the end of the list.
                    while (arrayListCampaigns.get(arrayListCampaigns.size() - 1).getId().equals("")) {
                        arrayListCampaigns.remove(arrayListCampaigns.size() - 1);
                    }
                }
                arrayListCampaigns.addAll(arrayList);
                // for add page next Data
                if (total_count != arrayListCampaigns.size() && arrayList.size() != 0) {
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                    arrayListCampaigns.add(new MyCampaignsObject(""));
                } else {
                    // Stops nextPage from fetching once the total is reached or an empty page
                    // arrives.
                    myCampaigns.isNextPage = false;
                }
                // for check if data is 0
                if (myCampaigns.page == 1) {
                    arrayListCampaigns = new ArrayList<>();
                }
                // An empty list swaps the content for the empty-state message.
                if (arrayListCampaigns.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.AcceptedInvitations_is_empty),
                            getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                adapter.setArrayList(arrayListCampaigns);
                //endregion
            }

            @Override
            public void campaignsFailed(String message) {
            }
        });
    }

    /**
     * Each call builds a new adapter and replaces the previous one, so earlier adapter state is
     * discarded.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AcceptedInvitationsAdapter(arrayList, getActivity(), new AcceptedInvitationsAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                // Only fetches when the loader reports another page, so repeated binds of the last
                // placeholder do not pile up requests.
                if (myCampaigns.isNextPage) {
                    getData();
                }
            }

            @Override
            public void GoProfileAdv(UserBasicInfo userInfo) {
                Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campaignObject) {
                // Placeholders open nothing, even if a tap reaches this callback.
                if (!campaignObject.getId().equals("")) {
                    Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                    intent.putExtra("campObject", campaignObject);
                    intent.putExtra("is_camp_price", true);
                    intent.putExtra("showProof", false);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Scrolling is left to the enclosing layout instead of the list.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Shows two loading rows through a fresh adapter before any data arrives.
     */
    void getDataNull() {
        ArrayList<MyCampaignsObject> arrayList = new ArrayList<>();
        arrayList.add(new MyCampaignsObject(""));
        arrayList.add(new MyCampaignsObject(""));
        initializingRecyclerView(arrayList);
    }

    @Override
    public void onPause() {
        // Dropping requests tagged with TAG stops late responses from updating this fragment while
        // it is paused.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
