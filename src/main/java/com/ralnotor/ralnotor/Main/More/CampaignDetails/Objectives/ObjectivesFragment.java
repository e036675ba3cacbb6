/*
 * Shows a campaign's marketing goals as a vertical list and its interest categories as a
 * three-column image grid, both taken from one MyCampaignsObject. onCreateView restores the
 * campaign from the arguments when needed, looks up the views, then sets up the goals before the
 * categories. Categories show a placeholder row when empty; goals are skipped only when their list
 * is null. Each step logs and swallows its own exceptions.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ObjectivesFragment extends Fragment {


    ArrayList<ObjectivesObject> arrayListMarketingGoal = new ArrayList<>();
    ArrayList<ObjectivesObject> arrayListCategory = new ArrayList<>();
    RecyclerView recyclerViewMarketingGoal, recyclerViewCategory;
    LinearLayout linearItemCategories;

    MarketingGoalAdapter marketingGoalAdapter;
    CampaignCategoriesAdapter campaignCategoriesAdapter;

    View view;
    MyCampaignsObject campObject;

    public ObjectivesFragment() {
        // Required empty public constructor
    }

    /**
     * Also puts campObject into the arguments. A restore (rotation or process death) re-creates the
     * fragment through the empty constructor, and onCreateView then reads campObject back from them.
     */
    @SuppressLint("ValidFragment")
    public ObjectivesFragment(MyCampaignsObject campObject) {
        this.campObject = campObject;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CampaignDetailsActivity.CampObjectKey, campObject);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null only after re-creation through the empty constructor; this reads the copy stored
        // under the same key.
        if (campObject == null && getArguments() != null) {
            campObject = (MyCampaignsObject) getArguments().getSerializable(CampaignDetailsActivity.CampObjectKey);
        }
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_objectives, container, false);
        try {
            // initLayout has to run before the two data methods, which read the RecyclerViews and
            // the placeholder it finds.
            initLayout();
            initListeners();
            getDataMarketingGoal();
            getDataCategory();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    void initLayout() {
        try {
            recyclerViewMarketingGoal = view.findViewById(R.id.recyclerViewMarketingGoal);
            recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);
            linearItemCategories = view.findViewById(R.id.linearItemCategories);
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    void initListeners() {
    }

    void getDataCategory() {
        try {
            // An empty interest list shows the placeholder; a null campaign or list throws and is
            // logged, leaving both as inflated.
            if (campObject.getArrayListIntrested().size() == 0) {
                linearItemCategories.setVisibility(View.VISIBLE);
            } else {
                initializingRecyclerViewCategory();
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }


    void initializingRecyclerViewCategory() {
        try {
            // Three spans per row; for example, seven categories fill rows of 3, 3 and 1.
            recyclerViewCategory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // The adapter holds the campaign's list itself, not a copy.
            campaignCategoriesAdapter = new CampaignCategoriesAdapter(getActivity(), campObject.getArrayListIntrested());
            recyclerViewCategory.setAdapter(campaignCategoriesAdapter);
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }


    void getDataMarketingGoal() {
        initializingRecyclerViewMarketingGoal();
    }

    void initializingRecyclerViewMarketingGoal() {
        try {
            // Only null is checked: an empty list still gets an adapter and shows zero rows, with
            // no placeholder. MarketingGoalAdapter hides the connector image on the last row.
            if (campObject.getArrayListMarketingGoal() != null) {
                // Fixed size declares that content changes don't resize the view; nested scrolling
                // is turned off below so an enclosing scrolling parent handles scrolling.
                recyclerViewMarketingGoal.setHasFixedSize(true);
                recyclerViewMarketingGoal.setLayoutManager(new LinearLayoutManager(getActivity()));
                marketingGoalAdapter = new MarketingGoalAdapter(getActivity(), campObject.getArrayListMarketingGoal());
                recyclerViewMarketingGoal.setAdapter(marketingGoalAdapter);
                recyclerViewMarketingGoal.setNestedScrollingEnabled(false);
            }
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

}
