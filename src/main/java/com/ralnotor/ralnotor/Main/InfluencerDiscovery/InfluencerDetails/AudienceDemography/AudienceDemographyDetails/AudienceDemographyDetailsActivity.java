/*
 * Shows the breakdown list of one audience demographics item on its own screen. onCreate reads the
 * "title" string and the serialized AudienceDemographicsItem under "object" from the launching
 * Intent. It then looks up the views, wires the back control and hands the item's list to
 * AudienceDemographicsDetailsAdapter. initLayout has to run first, since initListeners and the
 * list setup use the views it finds. No network call is made, so every row comes from the Intent.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographyDetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographicsItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AudienceDemographyDetailsActivity extends RalnoTorActivity {

    RecyclerView recyclerView;
    LinearLayout linearLayoutBack;

    public TextView textViewTitle;
    public Toolbar toolbar;
    String title = "";

    AudienceDemographicsItem item;
    ArrayList<AudienceDemographicsItem> arrayList;
    AudienceDemographicsDetailsAdapter adapter;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    /**
     * Left empty, as there is nothing to reload when the connection returns.
     */
    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audience_demography_details);

        title = getIntent().getStringExtra("title");
        // Required: initializingRecyclerView calls item.getArrayList(), so a missing "object"
        // extra throws a NullPointerException there.
        item = (AudienceDemographicsItem) getIntent().getSerializableExtra("object");

        initLayout();

        initListeners();

        getData();

    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        // Prefixing "" turns a missing title (null) into the text "null" instead of passing null
        // to setText.
        textViewTitle.setText("" + title);

        recyclerView = findViewById(R.id.recyclerView);
    }

    void initListeners() {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

    private void getData() {

        initializingRecyclerView();

    }

    void initializingRecyclerView() {

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AudienceDemographicsDetailsAdapter(getApplicationContext(), item.getArrayList());
        recyclerView.setAdapter(adapter);
        // Turned off so the list does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }

}
