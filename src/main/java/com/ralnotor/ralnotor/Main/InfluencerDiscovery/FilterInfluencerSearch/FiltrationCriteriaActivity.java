/*
 * Shows the search criteria for either influencer search or audience search and keeps the chosen
 * filters in static fields that outlive the screen. The mode comes from the launching intent; on a
 * first visit the rows are fetched through GetDateFiltration, and on later visits the rows cached
 * in that mode's static list are reused. The adapter reports every change through its Filtration
 * callback, which replaces the static row list and parameter map for the active mode. Leaving by
 * either button or the back key sets one of the two applied flags, and onPause and onResume
 * restart a load cut off before its rows arrived.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.InfluencerSearchFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.PremiumSearch.AudienceSearchFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FiltrationCriteriaActivity extends RalnoTorActivity {
    private static final String TAG = "FiltrationCriteriaActivity";

    /**
     * The activity itself, used to build the layout manager and adapter inside callbacks.
     */
    Context context = this;

    public Toolbar toolbar;
    public TextView textViewTitle;
    public TextView textViewDone;

    LinearLayout linearLayoutBack;

    RecyclerView recyclerView;

    /**
     * Influencer-mode rows with their current selections; static, so they outlive this screen and
     * are shown again on later visits.
     */
    public static ArrayList<FiltrationCriteriaItem> arrayListSearch;

    GetDateFiltration getDateFiltration;
    ProgressActivity progressActivity;
    FiltrationCriteriaAdapter adapter;


    /**
     * True after the screen was last left in influencer mode; filtrationAudience is its
     * audience-mode counterpart, and each exit sets one true and the other false.
     */
    public static boolean filtration = false;

    /**
     * Request parameters chosen in influencer mode, keyed by names such as inf_interest; the
     * adapter edits this map directly.
     */
    public static HashMap<String, String> hashParam = new HashMap<>();

    public static boolean filtrationAudience = false;
    public static ArrayList<FiltrationCriteriaItem> arrayListAudience;

    /**
     * Audience-mode counterpart of hashParam, edited the same way by the adapter.
     */
    public static HashMap<String, String> hashParamAudience = new HashMap<>();


    /**
     * Stays true when the intent has no extras at all; with extras but no isInfSearch key,
     * onCreate sets it false.
     */
    public boolean isInfSearch = true;
    private LinearLayout linearLayoutSave;
    /**
     * Set in onPause when a criteria load was under way but no rows were shown yet.
     */
    private boolean fetchPending = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_filter_influencer_search);
            if (getIntent().getExtras() != null) {
                isInfSearch = getIntent().getExtras().getBoolean("isInfSearch", false);
            }

            initLayout();

            initListeners();

            if (isInfSearch) {
                // While the first-visit flag is set, nothing is cached, so a fresh list is created
                // and fetched; otherwise the static list from the last visit is shown again with
                // its selections.
                if (InfluencerSearchFragment.isFirstSearch) {
                    arrayListSearch = new ArrayList<>();
                    getData();
                } else {
                    initializingRecyclerView(arrayListSearch);
                }
            } else {
                if (AudienceSearchFragment.isFirstAudience) {
                    arrayListAudience = new ArrayList<>();
                    getData();
                } else {
                    initializingRecyclerView(arrayListAudience);
                }
            }


        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    void initLayout() {

        textViewTitle = findViewById(R.id.textViewTitle);
        textViewDone = findViewById(R.id.textViewDone);

        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        linearLayoutSave = findViewById(R.id.linearLayoutSave);

        progressActivity = findViewById(R.id.progressActivity);

        textViewTitle.setText(getResources().getString(R.string.FilterInfluencerSearch));

        textViewDone.setText(getResources().getString(R.string.Done));

        recyclerView = findViewById(R.id.recyclerView);
    }

    void initListeners() {
        // Back and Save do the same thing. Both mark the filters as applied and, once the criteria
        // have loaded, clear the first-visit flag, so the next open reuses the cached rows.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInfSearch) {
                    filtration = true;
                    filtrationAudience = false;
                    if (adapter != null) InfluencerSearchFragment.isFirstSearch = false;
                } else {
                    filtration = false;
                    filtrationAudience = true;
                    if (adapter != null) AudienceSearchFragment.isFirstAudience = false;
                }

                finish();
            }
        });
        linearLayoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInfSearch) {
                    filtration = true;
                    filtrationAudience = false;
                    if (adapter != null) InfluencerSearchFragment.isFirstSearch = false;
                } else {
                    filtration = false;
                    filtrationAudience = true;
                    if (adapter != null) AudienceSearchFragment.isFirstAudience = false;
                }

                finish();
            }
        });

    }

    void getData() {
        // TAG is handed to the request, the same tag onPause passes to cancelPendingRequests.
        getDateFiltration = new GetDateFiltration(this, TAG, API.key_filtration, progressActivity, isInfSearch, new GetDateFiltration.MyFiltrationResult() {
            @Override
            public void campaignsSccess(ArrayList<FiltrationCriteriaItem> filtrationCriteriaItemArrayList) {
                // Caches the fetched rows in the current mode's static list before showing them.
                if (isInfSearch)
                    arrayListSearch = filtrationCriteriaItemArrayList;
                else
                    arrayListAudience = filtrationCriteriaItemArrayList;

                initializingRecyclerView(filtrationCriteriaItemArrayList);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }

    /**
     * Builds a new adapter over list on each call; its callback replaces the current mode's static
     * list and parameter map, so they hold the latest selections when the screen is left.
     */
    void initializingRecyclerView(ArrayList<FiltrationCriteriaItem> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager((context)));
        adapter = new FiltrationCriteriaAdapter(context, list, isInfSearch, new FiltrationCriteriaAdapter.Filtration() {
            @Override
            public void data(HashMap<String, String> hashMap, ArrayList<FiltrationCriteriaItem> itemArrayList) {
                if (isInfSearch) {
                    arrayListSearch = itemArrayList;
                    hashParam = hashMap;
                } else {
                    arrayListAudience = itemArrayList;
                    hashParamAudience = hashMap;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the load that onPause marked, clearing the mark so it runs once per pause.
        if (fetchPending) {
            fetchPending = false;
            getData();
        }
    }

    @Override
    public void onPause() {
        // A fetch cancelled here is restarted in onResume.
        if (getDateFiltration != null && adapter == null) fetchPending = true;
        // Drops any request still running under this screen's TAG.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the flags below are still set in the same call,
        // matching the Back and Save buttons.
        super.onBackPressed();

        if (isInfSearch) {
            filtration = true;
            filtrationAudience = false;
            if (adapter != null) InfluencerSearchFragment.isFirstSearch = false;
        } else {
            filtration = false;
            filtrationAudience = true;
            if (adapter != null) AudienceSearchFragment.isFirstAudience = false;
        }
    }
}
