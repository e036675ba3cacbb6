/*
 * Shows the brand-discovery filter screen and keeps the user's filter choices in static fields so
 * they survive after the activity closes. On the first search, or when nothing is stored,
 * GetDateFiltrationBrand fetches the criteria and hands them to FiltrationBrandAdapter. The
 * adapter's callback then writes the selections back into arrayListBrand and hashParam. Every way
 * out (the back arrow, Done and the system back key) returns RESULT_OK with "filtration" true and
 * clears DiscoverBrandsFragment.isFirstSearch, so the next opening reuses the stored list.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandFilterActivity extends RalnoTorActivity {

    private static final String TAG = "BrandFilterActivity";
    RecyclerView recyclerView;
    /**
     * Request parameters keyed "brd_interest" and "brd_location". The adapter writes into this
     * same map instance, so whoever reads it after the screen closes sees the current choices, and
     * nothing here clears it.
     */
    public static HashMap<String, String> hashParam = new HashMap<>();
    /**
     * Criteria rows with their selections, kept across launches of the screen; it stays null until
     * the first fetch assigns it.
     */
    public static ArrayList<FiltrationCriteriaItem> arrayListBrand;
    LinearLayout linearLayoutBack;
    TextView textViewTitle, textViewDone;
    LinearLayout linearLayoutSave;
    FiltrationBrandAdapter adapter;
    GetDateFiltrationBrand getDateFiltrationBrand;
    public static boolean filtration = false;
    ProgressActivity progressActivity;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_brand_filter);
            initLayout();
            initListeners();

            // On the first search, or while no criteria are stored, they are fetched from the server.
            // Otherwise the stored list is shown again, so earlier selections reappear without a new request.
            if (DiscoverBrandsFragment.isFirstSearch || arrayListBrand == null || arrayListBrand.isEmpty()) {
                arrayListBrand = new ArrayList<>();
                getData();
            } else {
                initializingRecyclerView(arrayListBrand);
            }

        } catch (Exception e) {
            // Any failure while building the screen is only logged under the tag "Exception", and
            // the activity stays open.
            Log.d("Exception", e.toString());
        }

    }

    private void initLayout() {
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutSave = (LinearLayout) findViewById(R.id.linearLayoutSave);
        textViewDone = (TextView) findViewById(R.id.textViewDone);
        textViewTitle.setText("Discover Brands");
        textViewDone.setText(getResources().getString(R.string.Done));

    }

    private void initListeners() {


        // The back arrow and Done behave identically: both report RESULT_OK and mark the first
        // search as done, so both keep the current selections.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("filtration", true);
                setResult(Activity.RESULT_OK, returnIntent);
                DiscoverBrandsFragment.isFirstSearch = false;
                finish();
            }
        });
        linearLayoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("filtration", true);
                setResult(Activity.RESULT_OK, returnIntent);
                DiscoverBrandsFragment.isFirstSearch = false;
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes, or it is lost
        Intent returnIntent = new Intent();
        returnIntent.putExtra("filtration", true);
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
        // This still runs after super.onBackPressed(), because finishing the activity does not
        // stop the rest of the method.
        DiscoverBrandsFragment.isFirstSearch = false;

    }

    /**
     * Building GetDateFiltrationBrand sends the request itself. On success the list is stored and
     * shown. A failure leaves arrayListBrand as the empty list from onCreate, so the next opening
     * fetches again.
     */
    private void getData() {
        getDateFiltrationBrand = new GetDateFiltrationBrand(BrandFilterActivity.this, TAG, API.key_brand_filter, progressActivity, new GetDateFiltrationBrand.MyFiltrationResult() {

            @Override
            public void campaignsSccess(ArrayList<FiltrationCriteriaItem> arrayList) {
                arrayListBrand = arrayList;
                initializingRecyclerView(arrayList);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });

    }

    /**
     * A new adapter is built on every call. Its callback replaces the static list and map with the
     * adapter's current ones, so the selections persist once the activity finishes.
     */
    void initializingRecyclerView(ArrayList<FiltrationCriteriaItem> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FiltrationBrandAdapter(this, arrayList, new FiltrationBrandAdapter.Filtration() {
            @Override
            public void data(HashMap<String, String> param, ArrayList<FiltrationCriteriaItem> list) {
                arrayListBrand = list;
                hashParam = param;


            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onPause() {
        // This cancels requests queued under TAG, the same tag given to GetDateFiltrationBrand, so
        // a fetch still in flight is dropped when the screen is paused.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(BrandFilterActivity.this);
        super.onPause();
    }
}
