/*
 * Shows the tasks of one campaign, whose id arrives as the "idCamp" intent extra. onCreate binds
 * the views and then calls getData, which creates a GetDateTasks; its success callback builds the
 * outer RecyclerView with a TasksCampAdapter over the returned users. getData runs again from
 * onResumeNetwork, and onPause cancels pending requests under the same TAG that the fetch is
 * given.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class TasksActivity extends RalnoTorActivity {

    /**
     * Passed to GetDateTasks on each fetch and used in onPause for cancelling, so both uses must
     * see the same value.
     */
    private static final String TAG = "TasksActivity";

    public TextView textViewTitle;


    TasksCampAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout linearLayoutBack;
    ArrayList<TasksCampObject> arrayList;
    ProgressActivity progressActivity;

    ArrayList<TasksInfl> tasksInflArrayList;

    String idCamp = "";
    GetDateTasks getDateTasks;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

        // Overrides the RalnoTorActivity hook of this name; each call creates a fresh GetDateTasks
        // and so a fresh request.
        getData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        idCamp = getIntent().getStringExtra("idCamp");


        // Views must be bound before getData, because GetDateTasks calls
        // progressActivity.showLoading as soon as it is constructed.
        initLayout();
        initListeners();
        getData();

    }

    void initLayout() {

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        textViewTitle.setText(getResources().getString(R.string.CampaignTasks));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);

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


        tasksInflArrayList = new ArrayList<>();
        arrayList = new ArrayList<>();

        // The constructor starts the request, so no further call is needed; the instance is only
        // kept in a field.
        getDateTasks = new GetDateTasks(TasksActivity.this, TAG, idCamp, API.Key_camp_tasks, progressActivity, new GetDateTasks.MyTasksResult() {
            @Override
            public void campaignsSccess(ArrayList<InfoUserObject> arrayListCamp) {
                initializingRecyclerView(arrayListCamp);
            }

            @Override
            public void campaignsFailed(String valueError) {
                // Shows the same placeholder strings that GetDateTasks uses for an error response.
                progressActivity.showEmpty(getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));

            }
        });

    }


    void initializingRecyclerView(final ArrayList<InfoUserObject> items) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created for each successful result, replacing the one from any earlier
        // fetch.
        adapter = new TasksCampAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onPause() {
        // Drops any request still pending under TAG when the screen pauses.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        super.onPause();

    }
}
