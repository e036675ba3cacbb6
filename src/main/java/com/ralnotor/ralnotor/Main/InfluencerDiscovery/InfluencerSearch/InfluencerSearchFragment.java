/*
 * Shows a paged, pull-to-refresh list of influencer search results that only loads after a
 * permission check, and lets the user filter results, open influencer details, add an influencer
 * to a favorites group or send a campaign proposal. On first view creation, preparingData builds
 * an unfiltered search loader and runs CheckAllow; an allowed result calls getData, and a refused
 * one replaces the list with an upgrade prompt. The filter screen (read back in onResume),
 * pull-to-refresh and the adapter's onLoading callback all lead into getData, which shares
 * searchInfluencerItemArrayList and the loader's page and isNextPage state. The fragment registers
 * itself in the static AddFavoriteDialogActivity.addFavoriteInterface so that a chosen favorites
 * group comes back through getObject.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.filter.BrandFilterActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite.AddFavoriteDialogActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.InfAboutActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfluencerDetailsActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Lint's ValidFragment check is suppressed because of the argument constructor; a fragment the
 * system recreates goes through the empty constructor, so isPropose falls back to false and
 * campaignsObject to null.
 */
@SuppressLint("ValidFragment")
public class InfluencerSearchFragment extends Fragment implements AddFavoriteInterface {

    /**
     * Backing list handed to the adapter; a new search or refresh replaces the object instead of
     * clearing it, and getObject and dialogPropose index into it by adapter position.
     */
    public ArrayList<SearchInfluencerItem> searchInfluencerItemArrayList = new ArrayList<>();
    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public SearchInfluencerAdapter adapter;
    public GetDateInfluencerSearch getDateInfluencerSearch;
    public ProgressActivity progressActivity;
    public MyAlertDialog alertDialogFragment;
    public PullRefreshLayout swipeRefreshLayout;
    public static boolean isFirstSearch = true;
    public static final String TAG = "InfluencerSearchFragment";
    public LinearLayout linearLayoutRemaining, linearLayoutFab;
    public TextView textViewRemaining, textViewTotal;
    public CheckAllow checkAllow;
    public View view;
    public Context context;
    /**
     * Passed to the adapter and to both detail screens; with a non-null campaignsObject it enables
     * the propose flow.
     */
    public boolean isPropose = false;
    /**
     * Stays null when the empty constructor is used, and isProposeInterfase then does nothing.
     */
    public MyCampaignsObject campaignsObject;
    public ShearedPreference sharedPreferences;

    public InfluencerSearchFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public InfluencerSearchFragment(boolean isPropose, MyCampaignsObject campaignsObject) {
        this.isPropose = isPropose;
        this.campaignsObject = campaignsObject;
    }


    /**
     * The favorite callback is registered again on every resume so the static field points at this
     * visible fragment. FiltrationCriteriaActivity.filtration is reset after use so that a filter
     * result starts exactly one new search: pending requests with this TAG are cancelled, a loader
     * is built from the filter's hashParam, and the list starts empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        AddFavoriteDialogActivity.addFavoriteInterface = this;
        if (FiltrationCriteriaActivity.filtration) {
            AppController.getInstance().cancelPendingRequests(TAG);
            getDateInfluencerSearch = new GetDateInfluencerSearch(context, TAG, "Search", FiltrationCriteriaActivity.hashParam, API.Key_target_influencer,progressActivity);
            FiltrationCriteriaActivity.filtration = false;
            searchInfluencerItemArrayList = new ArrayList<>();
            getData();
        }
    }

    /**
     * The inflated view is kept in the view field, so when the view is created again it is
     * returned as is, with no new inflation or data load; if inflation throws, the exception is
     * only logged and view stays null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            context = getActivity();
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_influencer_search, container, false);
                initLayout();
                preparingData(false);
            }

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }


    void initLayout() {
        recyclerView = view.findViewById(R.id.recyclerView);
        fab = view.findViewById(R.id.fab);
        progressActivity = view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        linearLayoutRemaining = view.findViewById(R.id.linearLayoutRemaining);
        linearLayoutFab = view.findViewById(R.id.linearLayoutFab);
        textViewRemaining = view.findViewById(R.id.textViewRemaining);
        textViewTotal = view.findViewById(R.id.textViewTotal);

        // Hides the filter button while scrolling down (dy > 0) and shows it again on any upward
        // scroll (dy < 0).
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !fab.isShown())
                    fab.show();
                else if (dy > 0 && fab.isShown())
                    fab.hide();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Opens the filter screen; its choices come back only through the static filtration flag
        // and hashParam that onResume reads.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(context, FiltrationCriteriaActivity.class);
                myIntent.putExtra("isInfSearch", true);
                startActivity(myIntent);
            }
        });

        // Refresh keeps the current loader, so any active filter parameters still apply, but
        // restarts paging at page 1 with isNextPage false on a new empty list. The spinner is
        // stopped at once because progress is shown by the placeholder rows that getData adds.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items

                AppController.getInstance().cancelPendingRequests(TAG);
                searchInfluencerItemArrayList = new ArrayList<>();
                getDateInfluencerSearch.page = 1;
                getDateInfluencerSearch.isNextPage = false;
                getData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * isRefreshing only decides whether the full-screen loading view appears; the only call passes
     * false. The loader is built with null parameters, giving an unfiltered search until a filter
     * is applied.
     */
    private void preparingData(final boolean isRefreshing) {

        if (!isRefreshing)
            progressActivity.showLoading();

        //interfaces
        AddFavoriteDialogActivity.addFavoriteInterface = this;
        sharedPreferences = new ShearedPreference(Objects.requireNonNull(context));
        getDateInfluencerSearch = new GetDateInfluencerSearch(context, TAG, "Search", null, API.Key_target_influencer,progressActivity);
        checkAllow = new CheckAllow(context, TAG, API.key_check_allow, API.check_allow_influencer_search,progressActivity);
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean isCheckAllow) {
                // A refusal hides the filter button container and shows an error screen whose
                // button opens the package list.
                if (isCheckAllow)
                    getData();
                else {
                    linearLayoutFab.setVisibility(View.GONE);
                    progressActivity.showContent();
                    progressActivity.showError(null, "Oops!",
                            context.getResources().getString(R.string.title_upgrade_package)
                            , context.getResources().getString(R.string.button_upgrade_package)
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, AvailablePackagesActivity.class));
                                }
                            });
                }

            }
        });
    }


    /**
     * Each call appends to the current list, so one call loads one page on top of the items
     * already shown.
     */
    void getData() {
        progressActivity.showContent();
        // GetDateInfluencerSearch counts pages from 1 and a refresh resets page to 1, so this
        // never clears the list; a new search or refresh replaces the list before calling here.
        if (getDateInfluencerSearch.page == 0) {
            searchInfluencerItemArrayList = new ArrayList<>();
        }


        // Drops one trailing null item, if present, before the placeholders are appended.
        if (searchInfluencerItemArrayList.size() > 0) {
            if (searchInfluencerItemArrayList.get(searchInfluencerItemArrayList.size() - 1) == null) {
                searchInfluencerItemArrayList.remove(searchInfluencerItemArrayList.size() - 1);
            }
        }
        // Two placeholder items with an empty id mark the page being loaded; both callbacks strip
        // trailing empty-id items before updating the adapter.
        searchInfluencerItemArrayList.add(new SearchInfluencerItem(""));
        searchInfluencerItemArrayList.add(new SearchInfluencerItem(""));

        // The adapter is created on the first call; later calls hand it the list again because
        // refresh and filter replace the list object.
        if (adapter == null)
            initializingRecyclerView();
        else
            adapter.setArrayList(searchInfluencerItemArrayList);

        getDateInfluencerSearch.doInfluencerSearch(new GetDateInfluencerSearch.MyInfluencerSearchResult() {
            @Override
            public void campaignsSccess(ArrayList<SearchInfluencerItem> influencerArrayList, String remaining_search, String total_search) {
                linearLayoutRemaining.setVisibility(View.VISIBLE);
                textViewRemaining.setText(remaining_search);
                textViewTotal.setText(total_search);
                // Removes trailing empty-id items from the end backwards. Example: 10 results plus
                // 2 placeholders (size 12) removes index 11, then 10, stops at index 9, and the
                // new page is appended after item 9.
                if (searchInfluencerItemArrayList.size() > 0) {
                    int i = searchInfluencerItemArrayList.size() - 1;
                    while (i != -1) {
                        if (searchInfluencerItemArrayList.size() > i && searchInfluencerItemArrayList.get(i).getId().equals("")) {
                            searchInfluencerItemArrayList.remove(i);
                            i--;
                        } else {
                            i = -1;
                        }
                    }
                }
                searchInfluencerItemArrayList.addAll(influencerArrayList);
                // The empty view appears only when there were no earlier results and the response
                // brought none.
                if (searchInfluencerItemArrayList.size() == 0)
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));

                adapter.setArrayList(searchInfluencerItemArrayList);
            }

            @Override
            public void campaignsFailed(String msg) {
                // Same placeholder strip as on success, but the loop also stops at a null item;
                // the already loaded results stay visible.
                for (int i = searchInfluencerItemArrayList.size() - 1; i >= 0 && searchInfluencerItemArrayList.get(i) != null && "".equals(searchInfluencerItemArrayList.get(i).getId()); i--)
                    searchInfluencerItemArrayList.remove(i);
                adapter.setArrayList(searchInfluencerItemArrayList);
            }
        });
    }


    /**
     * Sets up the list and adapter, whose callbacks drive paging, details navigation and
     * proposals.
     */
    void initializingRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new SearchInfluencerAdapter(context, searchInfluencerItemArrayList, "InfluencerSearch", isPropose, new SearchInfluencerAdapter.onLoadingListeners() {
            @Override
            public void onLoading() {

                // The adapter asks for more rows; a new page is requested only while the loader
                // reports a next page.
                if (getDateInfluencerSearch.isNextPage)
                    getData();

            }

            @Override
            public void nextPage() {

            }

            @Override
            public void AudienceDempgraphics(SearchInfluencerItem searchInfluencerItem) {
                Intent myIntent = new Intent(context, InfluencerDetailsActivity.class);
                myIntent.putExtra(InfluencerDetailsActivity.tabPositionKey, "1");
                myIntent.putExtra("userInfo", searchInfluencerItem);
                startActivity(myIntent);
            }

            // A campaign whose methods id is "2" gets ProposeDialog with a price field; any other
            // method gets a plain confirmation dialog that sends the proposal with an empty price.
            @Override
            public void isProposeInterfase(final SearchInfluencerItem searchInfluencerItem, final int position) {
                //do propose if campaignsObject not null
                if (campaignsObject != null)
                    if (campaignsObject.getMethodsId().equals("2")) {
                        //this campaign is negotiable
                        ProposeDialog proposeDialog = new ProposeDialog(context, searchInfluencerItem.getId(), searchInfluencerItem.getInf_type(), campaignsObject, new ProposeDialog.AddInterestInterface() {
                            @Override
                            public void reloaded() {

                            }
                        });
                        proposeDialog.show();
                    } else {
                        //this campaign is not negotiable
                        dialogPropose(campaignsObject, searchInfluencerItem, position, context.getResources().getString(R.string.show_propose_now), context.getResources().getString(R.string.show_propose_now_title, searchInfluencerItem.getName()));

                    }
            }

            @Override
            public void InfluencerDetails(SearchInfluencerItem searchInfluencerItem, String type) {
                // An "AudienceSearch" type opens the details screen on tab "0"; every other type
                // opens the about screen with the campaign attached.
                if (type.equals("AudienceSearch")) {
                    Intent myIntent = new Intent(context, InfluencerDetailsActivity.class);
                    myIntent.putExtra(InfluencerDetailsActivity.ObjectUserInfoKey, searchInfluencerItem);
                    myIntent.putExtra(InfluencerDetailsActivity.tabPositionKey, "0");
                    myIntent.putExtra("isPropose", isPropose);
                    startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(context, InfAboutActivity.class);
                    myIntent.putExtra(InfluencerDetailsActivity.ObjectUserInfoKey, searchInfluencerItem);
                    myIntent.putExtra("campaignsObject", campaignsObject);
                    myIntent.putExtra("isPropose", isPropose);
                    startActivity(myIntent);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The OK handler marks the item at position as loading a proposal, then sends the invitation
     * through DoProposeDataCore bound to this fragment, passing position so the result can be
     * matched to that row.
     */
    private void dialogPropose(final MyCampaignsObject campaignsObject, final SearchInfluencerItem searchInfluencerItem, final int position, String title1, String title2) {
        alertDialogFragment = new MyAlertDialog(context, "", "");
        alertDialogFragment.setTitlel(title1);
        alertDialogFragment.setMessage(title2);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInfluencerItemArrayList.get(position).setStartLoadingPropose(true);
                //send propose now
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                hashMap.put(API.send_camgn_invitation_param_inf_id, searchInfluencerItem.getId());
                hashMap.put(API.send_camgn_invitation_param_inftype, searchInfluencerItem.getInf_type());
                hashMap.put(API.send_camgn_invitation_param_camgn_id, campaignsObject.getId());
                hashMap.put(API.send_camgn_invitation_param_camp_price, "");
                DoProposeDataCore.sharedInstance(InfluencerSearchFragment.this).sendInvitation(hashMap, position);
                adapter.notifyDataSetChanged();
            }
        });
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * Callback from the favorites dialog with the chosen group; a position of -1 means no row and
     * is ignored. Otherwise the row is marked loading and an add-to-wishlist request with the
     * group id and the influencer's id and type goes out through DoAddInfluencerDataCore.
     */
    @Override
    public void getObject(int position, String groupsId, String tag) {
        if (position != -1) {
            // Set the Loading
            searchInfluencerItemArrayList.get(position).setLoading(true);

            final String inf_type = searchInfluencerItemArrayList.get(position).getInf_type();
            final String inf_ID = searchInfluencerItemArrayList.get(position).getId();


            //do add to favorites
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
            hashmap.put(API.add_wishlist_param_group_id, groupsId);
            hashmap.put(API.add_wishlist_param_inf_id, inf_ID);
            hashmap.put(API.add_wishlist_param_inf_type, inf_type);
            DoAddInfluencerDataCore.sharedInstance(InfluencerSearchFragment.this).doAddInfl(hashmap, position);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }

    /**
     * The static callback is cleared only if it still points here, so a fragment that registered
     * later keeps its own callback.
     */
    @Override
    public void onDestroy() {
        if (AddFavoriteDialogActivity.addFavoriteInterface == this)
            AddFavoriteDialogActivity.addFavoriteInterface = null;
        super.onDestroy();
    }

}
