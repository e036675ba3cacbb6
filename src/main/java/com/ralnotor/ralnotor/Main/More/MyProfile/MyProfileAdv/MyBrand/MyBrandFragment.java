/*
 * Shows the brand list in a RecyclerView, loading it page by page through GetDataMyBrand, and lets
 * the user add, edit and delete brands. onCreateView finds the views, wires the listeners and then
 * starts the first fetch. Each response is appended to arrayListBrands, and two empty-id
 * placeholder rows stay at the end while more pages remain. Binding the last placeholder makes the
 * adapter call nextPage, which fetches again only when isNextPage is set. Pull-to-refresh and a
 * finished add or edit dialog each cancel requests under TAG, reset page and isNextPage, and
 * reload from page one.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyBrandFragment extends Fragment {
    /**
     * Passed to GetDataMyBrand for its requests and to cancelPendingRequests when this screen
     * reloads or pauses.
     */
    public static final String TAG = "MyBrandFragment";
    public RecyclerView recyclerView;
    public View view;
    public  ProgressActivity progressActivity;
    public ArrayList<MyProfileAdvBrandObject> arrayListBrands = new ArrayList<>();
    public MyProfileAdvBrandAdapter adapter;
    public GetDataMyBrand getDataMyBrand;
    public PullRefreshLayout swipeRefreshLayout;
    public FloatingActionButton fab;
    public ShearedPreference sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_brand, container, false);
        setHasOptionsMenu(true);
        sharedPreferences = new ShearedPreference(getActivity());
        /**
         * Init Layout
         * */
        initLayout();
        /**
         * Init Listener
         * */
        initListeners();
        /*
         * Init My Brand data come from server.
         * */
        getDataMyBrand = new GetDataMyBrand(getActivity(),TAG, API.KeyBrand,progressActivity);
        /*
         * Starting get My Brand data from server.
         * */
        getDataMyBrand();
        return view;
    }

    /**
     * Looks up the views by id. It must run before the GetDataMyBrand constructor, which stores
     * the progressActivity found here, and before initListeners, which attaches to these views.
     */
    void initLayout() {
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

    }

    void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling toward the top (negative dy) shows the add button and scrolling down
                // hides it. The isShown checks skip calls that would not change its state.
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
            public void onClick(View v) {
                /*
                 * Add Brand.
                 * */
                addBrand();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    /*
                                  * Cancel all request.
                                  * */
                AppController.getInstance().cancelPendingRequests(TAG);
                /*
                * Refreshing Data.
                * */
                getDataMyBrand.page = 1;
                // With isNextPage false, the nextPage call made when the getDataNull placeholders
                // bind is ignored, so only the fetch below runs.
                getDataMyBrand.isNextPage = false;
                getDataNull();
                getDataMyBrand();

                // The spinner stops at once. The reload continues in the background and the list
                // updates when the response arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
        /*
        * Get My Brand From Server.
        * */
    void getDataMyBrand() {
        // Page 1 means a fresh load, so rows gathered earlier are dropped.
        if (getDataMyBrand.page == 1) {
            arrayListBrands = new ArrayList<>();
        }
        getDataMyBrand.doMyBrand(new GetDataMyBrand.MyBrandResult() {
            @Override
            public void campaignsSccess(ArrayList<MyProfileAdvBrandObject> arrayList, int total_count) {
                // An empty list here means the first page of a load, so a new adapter is built
                // over arrayListBrands. Later pages reuse that adapter.
                if (arrayListBrands.size() == 0) {
                    /*
                     * Initializing RecyclerView Brands.
                     * */
                    initializingRecyclerViewBrands(arrayListBrands);
                }

                if (arrayListBrands.size() > 0) {
                    /*
                     * Remove Loading View.
                     * */
                    while (arrayListBrands.size() > 0 && arrayListBrands.get(arrayListBrands.size() - 1).getId().equals("")) {
                        arrayListBrands.remove(arrayListBrands.size() - 1);
                    }
                }
/*
 * Set Data in ArrayList For RecyclerView.
 * */
                arrayListBrands.addAll(arrayList);
/*
 * check Next Page Or No.
 * */
                if (total_count == arrayListBrands.size() || arrayList.size() == 0) {
                    getDataMyBrand.isNextPage = false;
                } else {
                    // Two empty-id rows show the loading shimmer. Binding the last one asks for
                    // the next page.
                    arrayListBrands.add(new MyProfileAdvBrandObject(""));
                    arrayListBrands.add(new MyProfileAdvBrandObject(""));
                }
                // Only an empty first page reaches this. The error view then offers an add-brand
                // button.
                if (arrayListBrands.size() == 0) {
                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.add_brand), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addBrand();
                                }
                            });
                } else {
                    progressActivity.showContent();
                }
                // Refresh Adapter
                adapter.setArrayList(arrayListBrands);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }

    /**
     * Builds a new adapter on each call over the given list. The delete handler below also edits
     * that same list by position.
     */
    void initializingRecyclerViewBrands(final ArrayList<MyProfileAdvBrandObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new MyProfileAdvBrandAdapter(getActivity(), arrayList, new MyProfileAdvBrandAdapter.ObjectListener() {
            @Override
            public void edit(final MyProfileAdvBrandObject myProfileAdvBrandObject, final int position) {
                /**
                 *   edit Brand.
                 * */
                AddMyBrandDialog editMyBrandDialog = new AddMyBrandDialog(getActivity(), myProfileAdvBrandObject, true, getActivity().getResources().getString(R.string.edit_brand), position, new AddMyBrandDialog.AddMyBrandListInterface() {
                    @Override
                    public void brandListInterface(int position, MyProfileAdvBrandObject object) {
                /*
                 * Refreshing Data.
                 * */
                        AppController.getInstance().cancelPendingRequests(TAG);
                        // A saved edit reloads everything from page 1 instead of patching the
                        // edited row.
                        getDataMyBrand.page = 1;
                        getDataMyBrand.isNextPage = false;
                        getDataNull();
                        getDataMyBrand();
                    }
                });
                editMyBrandDialog.show(getActivity().getSupportFragmentManager(), "AddMyBrandDialog");
            }

            @Override
            public void delete(final MyProfileAdvBrandObject myProfileAdvBrandObject, final int position) {
                /*
                 * Delete brand.
                 * */
                arrayList.remove(position);
                adapter.notifyDataSetChanged();
                // The row is removed locally before the server delete. The list is refetched from
                // page 1 only if the delete fails.
                DeleteBrandDataCore.sharedInstance(MyBrandFragment.this).doDeleteBrand(myProfileAdvBrandObject.getId());
            }

            @Override
            public void nextPage() {
            /*
             * Checking Page Next or No
             * */
                if (getDataMyBrand.isNextPage) {
                    getDataMyBrand();
                }

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Opens the brand dialog in add mode, with no object and position 0. After a save the list
     * reloads from page 1.
     */
    void addBrand() {
        /*
         * Add Brand.
         * */
        AddMyBrandDialog addMyBrandDialog = new AddMyBrandDialog(getActivity(), null, false, getActivity().getResources().getString(R.string.add_new_brand), 0, new AddMyBrandDialog.AddMyBrandListInterface() {
            @Override
            public void brandListInterface(int position, MyProfileAdvBrandObject object) {
                /*
                 * Refreshing Data.
                 * */
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataMyBrand.page = 1;
                getDataMyBrand.isNextPage = false;
                getDataNull();
                getDataMyBrand();
            }
        });
        addMyBrandDialog.show(getActivity().getSupportFragmentManager(), "AddMyBrandDialog");
    }

    /**
     * The placeholder adapter is built over a separate list, not arrayListBrands.
     */
    void getDataNull() {
        // Shows two shimmer rows while a reload runs. A new adapter is built for them, and the
        // next response replaces it.
        progressActivity.showContent();
        ArrayList<MyProfileAdvBrandObject> arrayList = new ArrayList<>();
        arrayList.add(new MyProfileAdvBrandObject(""));
        arrayList.add(new MyProfileAdvBrandObject(""));
        initializingRecyclerViewBrands(arrayList);
    }

    @Override
    public void onPause() {
        /*
         * Cancel all request.
         * */
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
