/*
 * Shows a paged, pull-to-refresh list of discoverable brands, loaded through GetDataDiscoverBrands
 * and drawn by DiscoverBrandsAdapter. onCreateView builds the view once, shows two blank
 * placeholder rows, then calls getData. Each successful page strips the trailing placeholders from
 * arrayListDiscover, appends the new rows, and hands the list to the adapter. The adapter asks for
 * more rows through its nextPage callback. Refresh and a returned filter both cancel requests
 * tagged with TAG and reset the loader's paging state before loading again, and these paths
 * replace the shared loader, list and adapter fields rather than clearing them.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.filter.BrandFilterActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class DiscoverBrandsFragment extends Fragment {
    private static final String TAG = "DiscoverBrandsFragment";
    /**
     * Rows currently shown: real rows followed by up to two empty-id placeholders while more pages
     * may follow. It is replaced with a new list, not cleared, on refresh and on filtering.
     */
    ArrayList<DiscoverObject> arrayListDiscover = new ArrayList<>();
    RecyclerView recyclerView;
    DiscoverBrandsAdapter adapter;
    ProgressActivity progressActivity;
    Context context;
    View view;
    /**
     * Holds the paging state (page, isNextPage) that this fragment reads and resets; a new
     * instance replaces it when a filter is applied.
     */
    GetDataDiscoverBrands getDataDiscoverBrands;
    public static boolean isFirstSearch = true;
    PullRefreshLayout swipeRefreshLayout;
    FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            context = getActivity();

            // The inflated view is kept in a field, so when the fragment's view is created again
            // the same hierarchy and listeners are reused, and data is fetched again only if no
            // rows were loaded.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_discover_brands, container, false);
                setHasOptionsMenu(true);

                initLayout();
                initListeners();

                getDataDiscoverBrands = new GetDataDiscoverBrands(context, TAG, null, API.KeyDiscover, progressActivity);

                // Placeholder rows go in first so the list is not blank while the first page
                // loads.
                getDataNull();
                getData();
            } else {
                if (arrayListDiscover.size() == 0) {
                    getData();
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }

    void initLayout() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
    }

    void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means scrolling toward the top, which brings the filter button
                // back; scrolling down hides it.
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

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BrandFilterActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Requests queued under TAG are cancelled before the paging state is put back to
                // page 1 with no further page pending and an empty row list.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getDataDiscoverBrands.page = 1;
                getDataDiscoverBrands.isNextPage = false;
                arrayListDiscover = new ArrayList<>();
                getData();
                // The pull indicator is stopped at once instead of waiting for the reply; loading
                // is shown by the placeholder rows instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Requests the loader's current page; the callback below merges the reply into
     * arrayListDiscover and passes the result to the adapter.
     */
    void getData() {
        progressActivity.showContent();

        if (getDataDiscoverBrands.page == 0) {
            arrayListDiscover = new ArrayList<>();
        }

        getDataDiscoverBrands.doMyCampaigns(new GetDataDiscoverBrands.MyDiscoverBrands() {
            @Override
            public void campaignsSccess(ArrayList<DiscoverObject> arrayList) {

                // An empty list means this is the first reply after a start, refresh or filter, so
                // a new adapter is built around the received rows, replacing the one made by
                // getDataNull.
                if (arrayListDiscover.size() == 0) {
                    initializingRecyclerView(arrayList);
                }

                // drop the trailing placeholder rows before appending the next page
                if (arrayListDiscover.size() > 0) {
                    // Example: 10 rows plus 2 placeholders make 12; a next page of 5 rows arrives
                    // as 7 with its own placeholders, so the loop trims 12 to 10 and addAll gives
                    // 17. A page that came back empty carries no placeholders, so the list then
                    // ends without them.
                    while (arrayListDiscover.get(arrayListDiscover.size() - 1).getDiscover_id().equals("")) {
                        arrayListDiscover.remove(arrayListDiscover.size() - 1);
                    }
                }
                arrayListDiscover.addAll(arrayList);

                if (getDataDiscoverBrands.page == 0) {
                    arrayListDiscover = new ArrayList<>();
                }
                // Still empty after the merge means the first request returned no rows.
                if (arrayListDiscover.size() == 0) {
                    progressActivity.showEmpty(
                            context.getResources().getString(R.string.Discover_is_empty),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                adapter.setArrayList(arrayListDiscover);
            }

            @Override
            public void campaignsFailed(String error) {
                // Retry calls getData again with the loader's page unchanged, because page only
                // advances after a reply parses.
                progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error),
                        context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder),
                        error, "Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
            }
        });
    }

    void initializingRecyclerView(ArrayList<DiscoverObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // nextPage fetches only when isNextPage is true. The loader clears it at the start of each
        // request and sets it after a parsed reply, so calls that arrive while a page is in flight
        // are ignored.
        adapter = new DiscoverBrandsAdapter(context, arrayList, new DiscoverBrandsAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                if (getDataDiscoverBrands.isNextPage) {
                    getData();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Builds an adapter over two empty-id rows only, without touching arrayListDiscover, so the
     * real list stays empty and the first reply takes the initializing branch in getData.
     */
    void getDataNull() {
        ArrayList<DiscoverObject> arrayList = new ArrayList<>();
        arrayList.add(new DiscoverObject(""));
        arrayList.add(new DiscoverObject(""));
        initializingRecyclerView(arrayList);
    }

    @Override
    public void onPause() {
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches the filter screen launch; loading restarts only on RESULT_OK with the
        // filtration extra set to true.
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                boolean filtration = data.getBooleanExtra("filtration", false);
                if (filtration) {
                    try {
                        AppController.getInstance().cancelPendingRequests(TAG);
                        // The new loader takes its filter entries from
                        // BrandFilterActivity.hashParam and starts again at page 1.
                        getDataDiscoverBrands = new GetDataDiscoverBrands(context, TAG, BrandFilterActivity.hashParam, API.KeyDiscover, progressActivity);
                        BrandFilterActivity.filtration = false;
                        arrayListDiscover = new ArrayList<>();
                        getDataNull();
                        getData();
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                    }

                }
            }
        }

    }
}
