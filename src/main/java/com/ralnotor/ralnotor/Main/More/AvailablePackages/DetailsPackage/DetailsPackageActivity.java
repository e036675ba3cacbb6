/*
 * Shows the details of one package: a title and a serializable list of DetailsPackagesObject items
 * arrive as intent extras under "title" and "arrayList", and the list is rendered in a vertical
 * RecyclerView through DetailsPackagesAdapter. onCreate runs initLayout, initListeners and getData
 * in that order, because getData builds the adapter on the recyclerView that initLayout looks up.
 * The back row and the system back button both close the activity.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class DetailsPackageActivity extends RalnoTorActivity {

    LinearLayout linearLayoutBack;
    public TextView textViewTitle;

    RecyclerView recyclerView;
    ArrayList<DetailsPackagesObject> arrayList;
    DetailsPackagesAdapter adapter;


    @Override
    public LinearLayout getLinearNoInternet() {
        // Hands the inherited network handling the container with id
        // linearLayoutInternetConnections.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_package);

        initLayout();
        initListeners();
        getData();
    }


    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);

        textViewTitle.setText(getIntent().getStringExtra("title"));

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    void getData() {
        // The cast is unchecked; whatever list was put under "arrayList" becomes the adapter's
        // backing list, and its size sets the row count.
        arrayList = (ArrayList<DetailsPackagesObject>) getIntent().getExtras().getSerializable("arrayList");
        initializingRecyclerView();
    }


    void initializingRecyclerView() {

        // Item content does not change the RecyclerView's own size, so it can skip re-measuring
        // itself on adapter updates.
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new DetailsPackagesAdapter(arrayList, this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
