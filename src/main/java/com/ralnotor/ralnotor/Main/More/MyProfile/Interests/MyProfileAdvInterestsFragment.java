/*
 * Hosts the interests grid and owns the state that the loader and the adapter share. onCreateView
 * looks up the views, wires pull-to-refresh and starts a load through GetIntrestedDataCore. That
 * class fills arrayListCategory and then calls back into initializingRecyclerView. A tap on a cell
 * is sent to UpdateInterestsDataCore with the item's selection flag flipped.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.Interests;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.Main.More.MyProfile.UpdateInterestsDataCore;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.Objects;

public class MyProfileAdvInterestsFragment extends Fragment {
    /**
     * Passed as the request tag when the interests are loaded.
     */
    public static final String TAG = "MyProfileAdvInterestsFragment";
    public ShearedPreference sharedPreferences;
    public Context context;
    View view;
    public RecyclerView recyclerViewCategory;
    public MyProfileAdvInterestsAdapter adapterCategory;
    /**
     * Rebuilt on each load; the field is public because GetIntrestedDataCore assigns and fills it
     * directly.
     */
    public ArrayList<CampWizardStep2CategoryItem> arrayListCategory;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressActivity progressActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception during setup, including a null activity caught by requireNonNull, is only
        // logged, and the view is still returned, possibly without the load having started.
        try {
            context = getActivity();
            view = inflater.inflate(R.layout.fragment_my_profile_adv_interests, container, false);
            setHasOptionsMenu(true);
            sharedPreferences = new ShearedPreference(Objects.requireNonNull(context));
            // The views must be found first, because both initListeners and the load use
            // mSwipeRefreshLayout and progressActivity.
            initLayout();
            initListeners();
            GetIntrestedDataCore.sharedInstance(this).getInterested();
        } catch (Exception e) {
            Log.d("", e.toString());
        }
        return view;
    }


    private void initLayout() {
        recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);
        progressActivity = view.findViewById(R.id.progressActivity);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // The existing adapter keeps its old list until the reload succeeds or fails and
                // initializingRecyclerView builds a new adapter.
                arrayListCategory = new ArrayList<>();
                GetIntrestedDataCore.sharedInstance(MyProfileAdvInterestsFragment.this).getInterested();
            }
        });
    }

    /**
     * Called after every successful load, and with the emptied list when the request fails. It
     * creates a new layout manager and a new adapter each time, so the scroll position starts over.
     */
    void initializingRecyclerView() {
        // The grid has three columns.
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(context, 3));
        adapterCategory = new MyProfileAdvInterestsAdapter(context, arrayListCategory, new MyProfileAdvInterestsAdapter.MyProfileAdvInterface() {
            @Override
            public void onClickListener(CampWizardStep2CategoryItem item, int position) {
                // The requested value is the opposite of the current flag: "0" sends "1", and any
                // other value, such as "1", sends "0".
                if (item != null) {
                    UpdateInterestsDataCore.sharedInstance(MyProfileAdvInterestsFragment.this)
                            .doUpdateInterests(
                                    item,
                                    item.getId(),
                                    item.getIsSelected().equals("0") ? "1" : "0",
                                    position
                            );
                }
            }
        });
        recyclerViewCategory.setAdapter(adapterCategory);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the fragment pauses.
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }
}
