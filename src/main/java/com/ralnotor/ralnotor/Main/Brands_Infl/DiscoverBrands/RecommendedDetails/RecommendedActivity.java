/*
 * Shows the recommended-campaigns screen: a title, a back row and a vertical list. onCreate binds
 * the views, makes the back row finish the activity, and then getData builds three fixed
 * RecommendedCampObject entries from drawable resources and literal text before it configures the
 * RecyclerView.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.RecommendedDetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.RecommendedCampObject;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.RecommendedCampaignsAdapter;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class RecommendedActivity extends AppCompatActivity {

    public TextView textViewTitle, textViewDone;
    LinearLayout linearLayoutBack;
    ArrayList<RecommendedCampObject> arrayList;
    RecommendedCampaignsAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended);
        // initLayout must come first, because initListeners attaches to linearLayoutBack and
        // getData configures recyclerView.
        initLayout();
        initListeners();
        getData();
    }

    /**
     * Initializing
     */
    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        // The title text comes from a string resource rather than the layout.
        textViewTitle.setText(getResources().getString(R.string.more_recommended_campaigns));
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Setting Listeners
     */
    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the list from scratch on every call; the three entries differ in icons, names, the
     * boolean, and the last string, which is "$500.00" only for the second.
     */
    void getData() {

        arrayList = new ArrayList<>();
        arrayList.add(new RecommendedCampObject(R.drawable.insta, R.drawable.huawei, R.drawable.purple,
                "campaign-5bbace922d4c1", "Launch A New Product", "Television , Film , News," +
                "Music , Acting ,Celebrity ,Entertainment ,Shopping", "Alex Carter", "huawei",
                true, ""));
        arrayList.add(new RecommendedCampObject(R.drawable.twitter, R.drawable.samsung_logo, R.drawable.samsung_logo,
                "campaign-5bbace922d4c1", "Launch A New Product", "Television , Film , News," +
                "Music , Acting ,Celebrity ,Entertainment ,Shopping", "Jordan", "Samsung",
                true, "$500.00"));
        arrayList.add(new RecommendedCampObject(R.drawable.face, R.drawable.adiddas, R.drawable.adiddas,
                "campaign-5bbace922d4c1", "Launch A New Product", "Television , Film , News," +
                "Music , Acting ,Celebrity ,Entertainment ,Shopping", "Taylor", "Adiddas",
                false, ""));

        // Runs after the list is filled.
        initializingRecyclerView();
    }


    void initializingRecyclerView() {
        // Tells RecyclerView that its own size does not depend on adapter contents, so changes to
        // the items do not force a new layout pass of the view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecommendedActivity.this));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list moves with an enclosing scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
