/*
 * Second wizard step, where the user picks one social-media platform and one or more interest
 * categories; Next puts both into the inherited params map and passes it to the activity's
 * NewCamWizardDelegate. onCreateView builds the view and asks IntrestedDataCore to load interests,
 * then social media. That loader writes this fragment's public list fields and calls
 * initializingRecyclerViewInterested and initializingRecyclerViewSocial to build both lists.
 * onPause cancels requests tagged with TAG, and onResume restarts the load if it was cut off
 * before the social list was built.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.BaseFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCamWizardDelegate;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampWizardStep2Fragment extends BaseFragment {

    /**
     * IntrestedDataCore uses this as the request tag, and onPause cancels by the same string.
     */
    public static final String TAG = "CampWizardStep2Fragment";

    public View view;
    public Button buttonNext, buttonPrevious;
    public NewCamWizardDelegate newCamWizardDelegate;
    public RecyclerView recyclerViewCategory, recyclerViewSocial;
    public ArrayList<CampWizardStep2CategoryItem> arrayListCategory;
    public ProgressActivity progressActivity;
    /**
     * After loading, this is the same list object as arrayListCategory until the interests
     * adapter's callback supplies its own list; getInterestedSelected reads it.
     */
    public ArrayList<CampWizardStep2CategoryItem> arrayListSelected;
    public ArrayList<CampWizardStep2SocialItem> arrayListSocial;
    public ShearedPreference sharedPreferences;
    public Step2InterestsAdapter adapterCategory;
    public CampWizardStep2SocialAdapter adapterSocial;
    /**
     * Id of the chosen platform; an empty string means nothing is chosen, which isValidFiled
     * rejects.
     */
    String socialId = "";
    /**
     * Holds a social-media id, not an index; IntrestedDataCore sets it when the saved id matches a
     * loaded platform, and it seeds the social adapter.
     */
    public String selectedPosition = "";
    /**
     * True when onPause cancelled the list load before it finished; onResume loads again.
     */
    private boolean listsLoadCancelled = false;

    public static CampWizardStep2Fragment newInstance() {
        return new CampWizardStep2Fragment();
    }

    @Override
    public String getTAG() {
        return "2";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any setup exception is logged and the view is still returned, possibly only partly
        // wired.
        try {

            view = inflater.inflate(R.layout.fragment_step_two, container, false);
            sharedPreferences = new ShearedPreference(getActivity());
            initLayout();
            initListeners();

            // When an existing campaign is present, its saved platform id and comma-separated
            // category ids preselect the choices.
            if (getObjectCamp != null) {
                socialId = getObjectCamp.getCd_smediaid();
                IntrestedDataCore.sharedInstance(this).doIntrested(getObjectCamp.getCd_categories());
            } else {
                IntrestedDataCore.sharedInstance(this).doIntrested("");
            }
            // If the activity does not implement NewCamWizardDelegate, the cast throws into the
            // catch below, the delegate stays null, and both buttons do nothing.
            newCamWizardDelegate = (NewCamWizardDelegate) getActivity();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    public void initLayout() {
        buttonPrevious = (Button) view.findViewById(R.id.buttonPrevious);
        buttonNext = (Button) view.findViewById(R.id.buttonNext);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        recyclerViewSocial = view.findViewById(R.id.recyclerViewSocial);
        recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);
    }

    void initListeners() {

        recyclerViewSocial.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The rebind requested here runs on the next layout pass, after selectedPosition
                // is updated below, so the new highlight still appears.
                adapterSocial.notifyDataSetChanged();
                socialId = arrayListSocial.get(position).getSocial_media_id();
                adapterSocial.selectedPosition = socialId;
            }
        }));

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // params gets the platform id and the comma-joined interest ids, for example
                // "4,9".
                if (newCamWizardDelegate != null && isValidFiled()) {
                    params.put(API.campaign_param_social_media_id, socialId);
                    params.put(API.campaign_param_social_intrested, getInterestedSelected());
                    newCamWizardDelegate.nextStep(params);
                }
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newCamWizardDelegate != null) {
                    // Going back passes params on without storing this step's current choices.
                    newCamWizardDelegate.previousStep(params);
                }
            }
        });

    }

    /**
     * savedInterestedIds is comma-separated; each item is marked "1" if its id appears in it and
     * "0" otherwise, overriding the server's flag. For example, "4,9" selects items 4 and 9 only.
     * An empty string keeps the server flags. So does ",", since splitting it yields zero parts.
     */
    void initializingRecyclerViewInterested(ArrayList<CampWizardStep2CategoryItem> arrayList, String savedInterestedIds) {

        if (!savedInterestedIds.equals("")) {
            String[] strings = savedInterestedIds.split(",");
            if (strings.length != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    boolean isSelected = false;
                    for (String s : strings) {
                        if (s.equals(arrayList.get(i).getId())) {
                            isSelected = true;
                        }
                    }
                    if (isSelected) {
                        arrayList.get(i).setIsSelected("1");
                    } else {
                        arrayList.get(i).setIsSelected("0");
                    }
                }
            }
        }


        // use a grid layout manager
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        // With span count 3 and horizontal orientation, items fill three rows that scroll
        // sideways.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewCategory.setLayoutManager(mLayoutManager);
        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCategory.setHasFixedSize(true);
        // specify an adapter
        adapterCategory = new Step2InterestsAdapter(getActivity(), arrayList, savedInterestedIds, new Step2InterestsAdapter.MyProfileAdvInterface() {
            @Override
            public void onClickListener(ArrayList<CampWizardStep2CategoryItem> arrayList) {
                // The callback's list becomes the source for getInterestedSelected; the string
                // computed on the next line is discarded.
                arrayListSelected = arrayList;
                getInterestedSelected();
            }
        });
        recyclerViewCategory.setAdapter(adapterCategory);
    }

    /**
     * Collects the ids of items marked "1" in list order and joins them with commas, for example
     * ids 4 and 9 give "4,9" and no selection gives "". The join is rebuilt on each match, but the
     * final value equals one join at the end.
     */
    public String getInterestedSelected() {
        ArrayList<String> arraySelected = new ArrayList<>();
        String selectedItem = "";
        for (int i = 0; i < arrayListSelected.size(); i++) {
            if (arrayListSelected.get(i).getIsSelected().equals("1")) {
                arraySelected.add(arrayListSelected.get(i).getId());
                selectedItem = TextUtils.join(",", arraySelected);
            }
        }
        return selectedItem;
    }


    void initializingRecyclerViewSocial(ArrayList<CampWizardStep2SocialItem> arrayList) {
        // use a grid layout manager
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        // Span count 2 with vertical orientation gives two columns.
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewSocial.setLayoutManager(mLayoutManager);
        recyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSocial.setHasFixedSize(true);
        // specify an adapter
        adapterSocial = new CampWizardStep2SocialAdapter(getActivity(), selectedPosition, arrayList);
        recyclerViewSocial.setAdapter(adapterSocial);
    }

    /**
     * The platform is checked before interests; only the first failure is alerted, and false is
     * returned.
     */
    public boolean isValidFiled() {

        if (socialId.equals("")) {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_social_media));
            return false;
        }

        if (getInterestedSelected().equals("")) {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_categories));
            return false;
        }


        return true;
    }

    @Override
    public void onPause() {
        AppController.getInstance().cancelPendingRequests("CampWizardStep2Fragment");
        // adapterSocial is the last thing the load builds, so while the view exists and it is
        // still null, the cancelled load had not finished.
        if (view != null && adapterSocial == null) {
            listsLoadCancelled = true;
        }
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listsLoadCancelled) {
            // The flag is cleared first so the reload runs once, using the same category source as
            // onCreateView.
            listsLoadCancelled = false;
            IntrestedDataCore.sharedInstance(this).doIntrested(getObjectCamp != null ? getObjectCamp.getCd_categories() : "");
        }
    }
}
