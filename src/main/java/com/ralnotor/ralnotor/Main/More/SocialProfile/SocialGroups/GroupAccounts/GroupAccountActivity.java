/*
 * Shows the accounts of one group in a swipeable list. The group arrives in the launching intent
 * as a serialized GroupsObject under the "item" extra. The adapter is built directly over the
 * group's own account list. Deleting an account goes through a confirm dialog, then local removal,
 * then the server request sent by DeleteGroupAccountDataCore, which re-inserts the row if the
 * request fails. Pull-to-refresh only rebuilds the adapter over the same in-memory list; no
 * request is made here.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.GroupAccounts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsAdapter;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsObject;
import com.ralnotor.ralnotor.R;

public class GroupAccountActivity extends RalnoTorActivity {
    /**
     * Also used as the request tag for the delete call in DeleteGroupAccountDataCore.
     */
    public static final String TAG = "GroupAccountActivity";
    /**
     * Intent extra key under which the launching screen must put the GroupsObject; onCreate reads
     * it back with getSerializableExtra.
     */
    public static String GroupsObjectKey = "item";
    /**
     * The group being shown, or null if the extra was missing. DeleteGroupAccountDataCore reads
     * this field directly to put a failed deletion back into its account list.
     */
    GroupsObject item;
    /**
     * Static, so it outlives this activity. It is set to true once a delete is confirmed here and
     * is never reset in this class.
     */
    public static boolean IsRefreshData = false;
    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on each pull-to-refresh; DeleteGroupAccountDataCore notifies whichever instance is
     * current when it puts an account back.
     */
    SocialMediaAccountsAdapter accountsAdapter;
    LinearLayout linearLayoutBack;
    TextView textViewTitle;

    @Override
    public LinearLayout getLinearNoInternet() {
        // The lookup runs again on every call rather than being cached.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {


    }



    public static  RefreshFragments refreshFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_account);

        // initLayout must run first, because initListeners and initializingRecyclerView use the
        // views it finds.
        initLayout();
        initListeners();
        item = (GroupsObject) getIntent().getSerializableExtra(GroupsObjectKey);
        // Without a group, the title and the list are left unset.
        if(item!=null){
            textViewTitle.setText(item.getGroups_name());
            initializingRecyclerView();
        }


    }


    void initLayout(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity)findViewById(R.id.progressActivity);
        textViewTitle =(TextView)findViewById(R.id.textViewTitle);
        swipeRefreshLayout = (PullRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        linearLayoutBack = (LinearLayout)findViewById(R.id.linearLayoutBack);

    }


    void initListeners(){
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Builds a new adapter over the same list object, so the list shows its current
                // contents, including rows removed or put back since the last bind. The spinner is
                // cleared straight away because nothing is loaded.
                initializingRecyclerView();
                accountsAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * This Method For Initializing RecyclerView
     */
    void initializingRecyclerView( ){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the group's list itself, not a copy, so removals made here show once
        // it is notified. The listener's item parameter shadows the activity's item field.
        accountsAdapter = new SocialMediaAccountsAdapter(item.getAccountsArrayList(),this, new SocialMediaAccountsAdapter.SocialMediaAccountsListener() {

            @Override
            public void delete(SocialMediaAccountsObject item, int position) {
                deleteAlertDialog(item,position);
            }
        });
        recyclerView.setAdapter(accountsAdapter);

    }

    /**
     * This Method For openning alert dialog to delete an account
     */
    void deleteAlertDialog(SocialMediaAccountsObject item, int position){
        // The negative label is passed first and the positive label second; the OK button below
        // carries out the delete.
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(this,
                getResources().getString(R.string.no),
                getResources().getString(R.string.Yes));
        alertDialogFragment.setTitlel(getString(R.string.alert_delete_acctount_title));
        // The account's name is formatted into the message string.
        alertDialogFragment.setMessage(getString(R.string.alert_delete_acctount_dec,item.getName()));

        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row leaves the local list before the request is sent. If the server refuses
                // or the request fails, it is put back at this position. The position is the one
                // captured when the row was bound.
                GroupAccountActivity.this.item.getAccountsArrayList().remove(position);
                accountsAdapter.notifyDataSetChanged();
                // Set before the request completes, so it stays true even if the delete fails and
                // the row is put back.
                IsRefreshData = true;
                // Here item is the clicked account, not the activity's group. The same position
                // goes along so that a failed request can re-insert the account there.
                DeleteGroupAccountDataCore.sharedInstance(GroupAccountActivity.this).doDeleteGroup(item, position);
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public interface RefreshFragments{
         void refresh();
    }
}
