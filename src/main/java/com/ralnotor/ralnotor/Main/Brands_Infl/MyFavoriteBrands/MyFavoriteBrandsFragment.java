/*
 * Shows the user's favorite brands in a pull-to-refresh list that starts with loading
 * placeholders. On first creation the view is inflated and kept, three placeholder rows are bound,
 * and GetDataFavoriteBrands is started. Its success callback either swaps in a new adapter with
 * the real list or shows an empty-state message whose button moves the brands pager to its first
 * page. Pulling to refresh repeats the same placeholder-then-fetch sequence.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.MyFavoriteBrands;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Brands_Infl.BrandsInflFragment;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.Objects;

public class MyFavoriteBrandsFragment extends Fragment {

    private static final String TAG = "MyFavoriteBrandsFragment";
    //Variables
    Context context;

    //UI
    View view;
    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;

    //Data
    GetDataFavoriteBrands getDataFavoriteBrands;
    /**
     * Holds the same list object the adapter uses, so removals in the adapter shrink it too;
     * onCreateView fetches again when it is empty.
     */
    ArrayList<DiscoverObject> arrayListDes;
    MyFavoriteBrandAdapter adapter;

    public MyFavoriteBrandsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            context = getActivity();
            // The view is inflated once and returned again when the fragment's view is recreated,
            // so its listeners and adapter carry over.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_my_favorite_brands, container, false);

                setHasOptionsMenu(true);
                initLayout();
                initListeners();
                // Placeholders go in first, so the list shows shimmer rows while the request is in
                // flight; getData then replaces the adapter.
                getDataNull();
                getData();

            }else {
                // Reused view: fetch again only if the list is empty, for example after every
                // favorite was removed.
                if(arrayListDes.size()==0){
                    getData();
                }
            }

        }catch (Exception e){
            // Any exception during setup is only logged, and the possibly half-built view is still
            // returned.
            Log.d("Exception",e.toString());
        }

        return view;
    }
    void initLayout(){

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

    }

    void initListeners(){
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataNull();
                getData();
                // Refreshing is switched off right after the request starts; the placeholder rows
                // show progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {

        // Stays empty until the response arrives, so a view reused before then fetches again.
        arrayListDes = new ArrayList<>();
        getDataFavoriteBrands = new GetDataFavoriteBrands(context, TAG, API.KeyFavorite, progressActivity, new GetDataFavoriteBrands.MyFavoriteBrands() {
            @Override
            public void campaignsSccess(ArrayList<DiscoverObject> arrayList) {
                // Keeps the server list itself, so the adapter built below shares it with this
                // field.
                arrayListDes = arrayList;
                // Content is shown first and then replaced by the empty-state message when no
                // favorites came back, which includes the empty list delivered after a server
                // error response.
                progressActivity.showContent();

                if(arrayList.size() == 0){
                    progressActivity.showError(
                            Objects.requireNonNull(context)
                                    .getResources()
                                    .getDrawable(R.drawable.alert_error),
                            context.getResources().getString(R.string.Favorite_is_empty),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                            context.getResources().getString(R.string.add_Favorite),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BrandsInflFragment.viewPager.setCurrentItem(0);
                                }
                            });
                }else {
                    // A new adapter replaces the placeholder one.
                    initializingRecyclerView(arrayList);
                }
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });

    }

    /**
     * Builds a fresh layout manager and adapter on every call; used for both placeholder rows and
     * real data.
     */
    void initializingRecyclerView(ArrayList<DiscoverObject> arrayListDes) {
        //Work as Fixed Size Not Resize
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter reports an emptied list through arrayIsNull, which shows the same
        // empty-state message as an empty response.
        adapter = new MyFavoriteBrandAdapter(context, arrayListDes, new MyFavoriteBrandAdapter.MyFavoriteBrandListener() {
            @Override
            public void arrayIsNull() {
                progressActivity.showError(
                        Objects.requireNonNull(context)
                                .getResources()
                                .getDrawable(R.drawable.alert_error),
                        context.getResources().getString(R.string.Favorite_is_empty),
                        context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                        context.getResources().getString(R.string.add_Favorite),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BrandsInflFragment.viewPager.setCurrentItem(0);
                            }
                        });
            }
        });

        recyclerView.setAdapter(adapter);

        //Prevent Scrolled Native Scroll
        recyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Three items built from an empty string become the initial rows; the adapter shows rows with
     * an empty id as shimmer placeholders.
     */
    void getDataNull() {

        ArrayList<DiscoverObject> arrayList = new ArrayList<>();

        arrayList.add(new DiscoverObject(""));
        arrayList.add(new DiscoverObject(""));
        arrayList.add(new DiscoverObject(""));

        initializingRecyclerView(arrayList);
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the fragment leaves the foreground.
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }

}
