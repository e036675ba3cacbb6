/*
 * Lists the user's collaborations, grouped into cards, each holding its own message list. onCreate
 * binds the views and listeners first, then builds GetDataMyCollaborations with the
 * ProgressActivity found in the layout and requests the data. On success the returned list is both
 * kept for click lookups and given to MyCollaborationsAdapter, so row positions match indexes in
 * that list. An empty result shows the empty state instead of a list, and tapping a row opens the
 * detail screen with that group's id, influencer type and brand flag.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.DataCore.GetDataMyCollaborations;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.ListMessageObject;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyCollaborationsActivity extends RalnoTorActivity {
    private static final String TAG = "MyCollaborationsActivity";

    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    CheckAllow checkAllow;
    RecyclerView recyclerView;
    MyCollaborationsAdapter adapter;
    GetDataMyCollaborations getDataMyCollaborations;
    ProgressActivity progressActivity;
    /**
     * Set only in the success callback; the item click listener indexes into it by adapter
     * position.
     */
    ArrayList<ListMessageObject> arrayListtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collaborations);
        initLayout();
        initListeners();
        // Built after initLayout because it needs the progressActivity view found there.
        getDataMyCollaborations = new GetDataMyCollaborations(this,TAG, API.key_my_collaboration,progressActivity);
        getData();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.MyCollaborations));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);

    }

    void initListeners() {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A touch listener on the whole RecyclerView is used instead of per-row listeners, so taps
        // only resolve to a position and the item is looked up from arrayListtMessage.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ListMessageObject item = arrayListtMessage.get(position);

                Intent i = new Intent(MyCollaborationsActivity.this, MyCollaborationsDetailsActivity.class);
                // MyCollaborationsDetailsActivity is expected to read these three extra keys.
                i.putExtra("get_for_id",item.getId());
                i.putExtra("inf_type",item.getInf_type());
                i.putExtra("is_brand",item.isIs_brand());
                startActivity(i);

            }
        }));
    }

    void getData() {
        getDataMyCollaborations.doMyCollaborations(new GetDataMyCollaborations.MyCollaborationsResult() {
            @Override
            public void campaignsSccess(ArrayList<ListMessageObject> arrayList,int orderCount) {
                arrayListtMessage = arrayList;
                // For an empty result the adapter is never set, so no rows exist to be tapped.
                if (arrayList.size() == 0){

                    progressActivity.showEmpty(getResources().getString(R.string.MyCollaborations_is_empty), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }else {
                    initializingRecyclerView(arrayList);
                }
            }

            @Override
            public void campaignsFailed(String message) {

            }
        });
    }

    void initializingRecyclerView(ArrayList<ListMessageObject> arrayList) {
        // Each card holds its own nested list, and nested scrolling is turned off so the outer
        // list does the scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollaborationsAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public LinearLayout getLinearNoInternet() {
        // Supplies RalnoTorActivity with the layout used for its no-internet state.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onPause() {
        // The keyboard is hidden before the activity goes to the background.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
