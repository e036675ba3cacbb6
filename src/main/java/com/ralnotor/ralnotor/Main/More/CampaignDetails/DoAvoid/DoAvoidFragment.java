/*
 * Shows a campaign's to-do and avoid lists, both taken from one MyCampaignsObject, in two vertical
 * RecyclerViews. onCreateView restores the campaign from the arguments when needed, looks up the
 * views, then fills each section. An empty list reveals that section's placeholder row; otherwise
 * a DoAvoidAdapter is attached that holds the campaign's own list. Every step logs and swallows
 * its exceptions, so a failure leaves the affected section as inflated rather than ending the
 * fragment.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.DoAvoid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class DoAvoidFragment extends Fragment {

    ArrayList<DoAvoidObject> arrayListAvoid = new ArrayList<>();
    ArrayList<DoAvoidObject> arrayListToDo = new ArrayList<>();
    RecyclerView recyclerViewAvoid, recyclerViewToDo;
    DoAvoidAdapter avoidAdapter, toDodAdapter;
    ProgressActivity progressActivityAvoid, progressActivityToDo;
    LinearLayout linearItemAvoid, linearItemToDo;

    View view;
    MyCampaignsObject campObject;

    public DoAvoidFragment() {
        // Required empty public constructor
    }

    /**
     * Also puts campObject into the arguments. A restore (rotation or process death) re-creates the
     * fragment through the empty constructor, and onCreateView then reads campObject back from them.
     */
    @SuppressLint("ValidFragment")
    public DoAvoidFragment(MyCampaignsObject campObject) {
        // Kept in the field for the first onCreateView; the Bundle copy below is what survives
        // re-creation.
        this.campObject = campObject;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CampaignDetailsActivity.CampObjectKey, campObject);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is null only after re-creation through the empty constructor; the key must
        // match the one written by the argument constructor.
        if (campObject == null && getArguments() != null) {
            campObject = (MyCampaignsObject) getArguments().getSerializable(CampaignDetailsActivity.CampObjectKey);
        }
        view = inflater.inflate(R.layout.fragment_do_avoid, container, false);
        // initLayout must run first, since both data methods read the views it looks up.
        try {
            initLayout();
            initListeners();
            getDataToDO();
            getDataAvoid();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    void initLayout() {
        recyclerViewAvoid = view.findViewById(R.id.recyclerViewAvoid);
        recyclerViewToDo = view.findViewById(R.id.recyclerViewToDo);
        progressActivityAvoid = view.findViewById(R.id.progressActivityAvoid);
        progressActivityToDo = view.findViewById(R.id.progressActivityToDo);
        linearItemAvoid = view.findViewById(R.id.linearItemAvoid);
        linearItemToDo = view.findViewById(R.id.linearItemToDo);

    }

    void initListeners() {

    }

    void getDataToDO() {
        try {
            // A null campObject or null list throws here and ends in the catch, so neither the
            // list nor the placeholder is shown.
            if (campObject.getArrayListToDO().size() == 0) {
                // Zero items: show the placeholder row instead of setting up the list.
                linearItemToDo.setVisibility(View.VISIBLE);
            } else {
                initializingRecyclerViewToDO();
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    void getDataAvoid() {
        try {
            if (campObject.getArrayListAvoid().size() == 0) {
                linearItemAvoid.setVisibility(View.VISIBLE);
            } else {
                initializingRecyclerViewAvoid();
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    void initializingRecyclerViewAvoid() {
        try {
            // Fixed size tells the RecyclerView that adapter changes do not alter its own
            // dimensions; disabling nested scrolling below lets an enclosing scrolling parent
            // scroll the whole page.
            recyclerViewAvoid.setHasFixedSize(true);
            recyclerViewAvoid.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter keeps the campaign's list itself rather than a copy, so both share one
            // list.
            avoidAdapter = new DoAvoidAdapter(getActivity(), campObject.getArrayListAvoid());
            recyclerViewAvoid.setAdapter(avoidAdapter);
            recyclerViewAvoid.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    void initializingRecyclerViewToDO() {
        try {
            // Same setup as the avoid list, fed from the to-do list.
            recyclerViewToDo.setHasFixedSize(true);
            recyclerViewToDo.setLayoutManager(new LinearLayoutManager(getActivity()));
            toDodAdapter = new DoAvoidAdapter(getActivity(), campObject.getArrayListToDO());
            recyclerViewToDo.setAdapter(toDodAdapter);
            recyclerViewToDo.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

}
