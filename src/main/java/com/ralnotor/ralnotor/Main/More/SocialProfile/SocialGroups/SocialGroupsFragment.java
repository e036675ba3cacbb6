/*
 * Lists the user's social-media groups in a RecyclerView and offers add, edit, delete and view
 * actions on them. Every load first shows two placeholder rows through getDataNull, then fetches
 * through a new GetDateSocialProfile and shows either the groups or an empty panel. Loads run on
 * first view creation, on pull-to-refresh, on resume when
 * SocialMediaAccountsFragment.socialGroupsReloade is set, and after AddGroupsDialog reports back.
 * DeleteGroupDataCore reads public fields such as sharedPreferences from this fragment, so
 * initLayout must run before any delete.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.SocialProfile.GetDateSocialProfile;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.DataCore.DeleteGroupDataCore;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.GroupAccounts.GroupAccountActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.Objects;

public class SocialGroupsFragment extends Fragment {

    public static final String TAG = "SocialGroupsFragment";

    public Context context;
    /**
     * Kept across onCreateView calls, so inflation, listener setup and the first load happen once
     * per fragment instance. Later calls return the same view.
     */
    public View view;

    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;

    public SocialGroupsAdapter adapter;

    /**
     * Created in initLayout; DeleteGroupDataCore reads the API key through it.
     */
    public ShearedPreference sharedPreferences;
    /**
     * Replaced on every getData. campaignsSccess and the delete handler both read getArrayGroup
     * from whichever instance it holds at that moment.
     */
    public GetDateSocialProfile getDateSocialProfile;

    /**
     * Static, so it holds the most recently opened dialog for all instances of this fragment;
     * onDestroy resets it to null.
     */
    public static AddGroupsDialog addGroupsDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during inflation or setup is only logged. The method still returns view,
        // which stays null if inflation itself threw.
        try {
            context = getActivity();
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_social_groups, container, false);
                initLayout();
                initListeners();

                getDataNull();
                getData();

            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the reload, so later resumes skip fetching until it is set to
        // true again.
        if (SocialMediaAccountsFragment.socialGroupsReloade) {

            getDataNull();
            getData();
            SocialMediaAccountsFragment.socialGroupsReloade = false;
        }
    }

    void initLayout() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        // requireNonNull throws a NullPointerException at once if the fragment has no activity,
        // rather than failing later inside ShearedPreference.
        sharedPreferences=new ShearedPreference(Objects.requireNonNull(context));


    }

    void initListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up (dy < 0) shows the button and scrolling down hides it. The isShown
                // checks skip a show or hide that is already in effect.
                if (dy < 0 && !fab.isShown())
                    fab.show();
                else if (dy > 0 && fab.isShown())
                    fab.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels requests filed under TAG before the new load starts.
                // setRefreshing(false) runs right away, not when the data arrives.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogAddGroups(null,0,false);
            }
        });
    }

    void getData() {

        // progressActivity is also handed to GetDateSocialProfile below, so its state after this
        // point depends on that class as well.
        progressActivity.showContent();

        // campaignsSccess reads the groups through this field, so a result is only used while the
        // field still holds the instance that produced it.
        final GetDateSocialProfile[] current = new GetDateSocialProfile[1];
        current[0] = getDateSocialProfile = new GetDateSocialProfile(context, TAG, API.key_list_social_accounts, progressActivity, new GetDateSocialProfile.MySocialProfileResult() {
            @Override
            public void campaignsSccess() {

                // Example: a refresh starts load B while load A is still pending. When A answers,
                // current[0] is A but the field holds B, so A returns early and only B's groups
                // are shown.
                if (current[0] != getDateSocialProfile)
                    return;

                if (getDateSocialProfile.getArrayGroup().size() == 0)
                    progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error),
                            context.getResources().getString(R.string.SocialGroups_is_empty),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                            context.getResources().getString(R.string.add_accounts), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    openDialogAddGroups(null, 0, false);
                                }
                            });
                else
                    initializingRecyclerView(getDateSocialProfile.getArrayGroup());


            }

            // Ignored here, so the placeholder rows from getDataNull stay in the list.
            @Override
            public void campaignsFailed(String error) {

            }
        });

    }

    /**
     * Every call replaces the layout manager and adapter. For real data the list passed in is
     * getDateSocialProfile.getArrayGroup(), and deleteGroup removes rows from that same list
     * before notifying the adapter.
     */
    void initializingRecyclerView(ArrayList<GroupsObject> arrayList) {


        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SocialGroupsAdapter(arrayList, context, new SocialGroupsAdapter.SocialGroupsInterface() {
            @Override
            public void viewAccount(GroupsObject item) {

                // Opens GroupAccountActivity only for a group with accounts. The GroupsObject goes
                // in as an intent extra, which requires it to be Serializable or Parcelable.
                if(item.getAccountsArrayList().size()!=0) {
                    Intent intent = new Intent(context, GroupAccountActivity.class);

                    intent.putExtra(GroupAccountActivity.GroupsObjectKey, item);
                    startActivity(intent);
                }else
                    Toast.makeText(context, ""+context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), Toast.LENGTH_LONG).show();

            }

            @Override
            public void deleteGroup(GroupsObject item, int position) {


                final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "No", "Yes");
                alertDialogFragment.setTitlel(context.getString(R.string.alert_delete_group_title));
                alertDialogFragment.setMessage(context.getString(R.string.alert_delete_group_dec, item.getGroups_name()));

                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row is dropped from the local list by adapter position before the
                        // server request is sent. DeleteGroupDataCore's callbacks never touch the
                        // list afterwards.
                        getDateSocialProfile.getArrayGroup().remove(position);
                        adapter.notifyDataSetChanged();


                        // Removing the last group swaps the list for the empty panel, which offers
                        // the add dialog.
                        if(getDateSocialProfile.getArrayGroup().size()==0){
                            progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error),
                                    context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                                    context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                                    context.getResources().getString(R.string.add_accounts), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            openDialogAddGroups(null,0,false);
                                        }
                                    });

                        }

                        // item is still held after its removal from the list, so its id stays
                        // available for the request.
                        DeleteGroupDataCore.sharedInstance(SocialGroupsFragment.this).doDeleteGroup(item.getGroups_id());

                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialogFragment.dismiss();

                    }
                });

                alertDialogFragment.show();

            }

            @Override
            public void editGroup(GroupsObject item,int position) {

                openDialogAddGroups(item,position,true);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // Shows two empty placeholder items while the real list is loading
    void getDataNull() {

        // Each placeholder is a GroupsObject built from an empty string; the next
        // initializingRecyclerView call with real data replaces these rows.
        ArrayList<GroupsObject> groupsArray = new ArrayList<>();
        groupsArray.add(new GroupsObject(""));
        groupsArray.add(new GroupsObject(""));

        initializingRecyclerView(groupsArray);
    }

    void openDialogAddGroups(GroupsObject item, int position, boolean isEdit) {

        // Both branches reload from the server, so the position and object passed back here go
        // unused.
        addGroupsDialog = new AddGroupsDialog(context, position, item, isEdit, new AddGroupsDialog.AddGroupsListener() {
            @Override
            public void onClickListener(int position, GroupsObject groupsObject, boolean isEdit) {

                if (isEdit) {

                    getDataNull();
                    getData();
                } else {

                    getDataNull();
                    getData();
                }

            }

        });


        // requireNonNull throws if the fragment has no activity when the button or empty-panel
        // action is tapped.
        addGroupsDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "AddGroupsDialog");


    }


    @Override
    public void onDestroy() {
        // Drops the static reference so the dialog, and the context it holds, are not kept alive
        // after this fragment is destroyed.
        addGroupsDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {

        CommonFunc.hideKeyboard(context);
        super.onPause();
    }
}
