/*
 * Shows the user's social media accounts in a list, with pull to refresh and a button that opens
 * the add-account screen. getDataNull first fills the list with two blank rows, and getData
 * replaces them with the real accounts when the load succeeds. An empty result shows an error page
 * instead. The account list held by getDateSocialProfile is the one the adapter shows, and both
 * the delete and the add-to-group actions change it by row position. Group choices arrive through
 * getObject from AddAccountToGroupDialog, which holds this fragment in a static field while it is
 * registered.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.AddFavoriteInterface;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddAccountToGroup.AddAccountToGroupDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAccountDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.GetDateSocialProfile;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.DataCore.DeleteAccountDataCore;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class SocialMediaAccountsFragment extends Fragment implements AddFavoriteInterface {

    /**
     * Tag for the list load and the delete request, and the tag whose pending requests are
     * cancelled before reloading.
     */
    public static final String TAG = "SocialMediaAccountsFragment";

    public SocialMediaAccountsFragment() {
        // Required empty public constructor
    }

    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only once per fragment
     * object.
     */
    public View view;
    Context context;
    public RecyclerView recyclerView;
    /**
     * Reset to empty at the start of each getData and set to the loaded accounts only on success.
     */
    public ArrayList<SocialMediaAccountsObject> arrayListGroups;
    public SocialMediaAccountsAdapter accountsAdapter;
    public FloatingActionButton fab;
    public ShearedPreference userSessionManager;
    /**
     * Static, so shared by every instance: when set, the next onResume reloads the list and clears
     * the flag.
     */
    public static boolean enableReload;
    /**
     * Set after an account joins a group; not read in this class.
     */
    public static boolean socialGroupsReloade;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on every getData call; its account list is the one shown and edited by position.
     */
    public GetDateSocialProfile getDateSocialProfile;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one request for a reload causes one load.
        if (enableReload) {
            progressActivity.showContent();
            enableReload = false;
            getDataNull();
            getData();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            context = getActivity();

            if (view == null) {
                view = inflater.inflate(R.layout.fragment_social_media_accounts, container, false);
                userSessionManager = new ShearedPreference(context);

                initLayout();
                initListeners();
                UpdateViewUserType();

                // When a reload is pending, loading is left to onResume, which runs after this
                // method, so the list is not loaded twice.
                if (!enableReload) {
                    progressActivity.showContent();
                    getDataNull();
                    getData();
                }
            } else {
                try {
                    // On a reused view a load starts only if the list is empty, which also covers
                    // a load that failed or has not answered yet.
                    if (arrayListGroups.size() == 0) {
                        getData();
                    }
                } catch (Exception e) {
                    Log.d("", e.toString());
                }


            }
            // Registers this fragment to receive group choices; onDestroy removes it only if it is
            // still this object.
            AddAccountToGroupDialog.addFavoriteInterface = this;


        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }


        return view;
    }

    public void getData() {
        // Until a successful reply arrives, the list counts as empty for onCreateView's check.
        arrayListGroups = new ArrayList<>();

        getDateSocialProfile = new GetDateSocialProfile(context, TAG, API.key_list_social_accounts, progressActivity, new GetDateSocialProfile.MySocialProfileResult() {
            @Override
            public void campaignsSccess() {
                // A non-empty result replaces the placeholder rows with the real list. An empty
                // one shows an error page whose button opens the add-account screen.
                if (getDateSocialProfile.getArrayAccount().size() != 0 && getDateSocialProfile.getArrayAccount() != null) {
                    progressActivity.showContent();
                    arrayListGroups = getDateSocialProfile.getArrayAccount();
                    initializingRecyclerView(getDateSocialProfile.getArrayAccount());
                } else
                    progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error), context.getResources().getString(R.string.SocialMediaAccounts_is_empty), context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder), context.getResources().getString(R.string.add_media_accounts), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialogAddGroups();
                        }
                    });
            }

            @Override
            public void campaignsFailed(String error) {
            }
        });

    }

    void initLayout() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up (negative dy) shows the add button and scrolling down hides it. The
                // isShown checks skip calls when the button is already in that state.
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
                // Pending requests with this tag are cancelled before placeholder rows and a fresh
                // load start. The refresh indicator is turned off at once, not when the load ends.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDialogAddGroups();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each call, so whatever list is passed,
     * placeholder or loaded, becomes the one shown.
     */
    void initializingRecyclerView(ArrayList<SocialMediaAccountsObject> arrayListGroups) {

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            accountsAdapter = new SocialMediaAccountsAdapter(arrayListGroups, context, new SocialMediaAccountsAdapter.SocialMediaAccountsListener() {
                @Override
                public void delete(SocialMediaAccountsObject item, int position) {
                    // Only accounts whose added method is "2" open the delete dialog; taps on
                    // other rows do nothing.
                    if (item.getAdded_method().equals("2"))
                        deleteAlertDialog(item, position);
                }
            });

            recyclerView.setAdapter(accountsAdapter);
    }

    void deleteAlertDialog(final SocialMediaAccountsObject object, final int position) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "No", "Yes");
        alertDialogFragment.setTitlel(context.getResources().getString(R.string.alert_delete_acctount_title));
        // The message is filled in with the account's name.
        alertDialogFragment.setMessage(context.getResources().getString(R.string.alert_delete_acctount_dec, object.getName()));
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when the dialog opened. The row is removed locally
                // before the server request is sent; a refused or failed delete loads the list again.
                getDateSocialProfile.getArrayAccount().remove(position);
                accountsAdapter.notifyDataSetChanged();
                DeleteAccountDataCore.sharedInstance(SocialMediaAccountsFragment.this).doDeleteGroup(object.getId());
                // When the last account has been removed, the empty page is shown with the same
                // add-account button.
                if (getDateSocialProfile.getArrayAccount().size() == 0) {
                    progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error), context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder), context.getResources().getString(R.string.add_media_accounts), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialogAddGroups();
                        }
                    });

                }

                accountsAdapter.notifyDataSetChanged();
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

    void openDialogAddGroups() {
        // Request code 101 is the one onActivityResult checks before reloading.
        startActivityForResult(new Intent(context, AddSocialAccountDialog.class), 101);
    }

    void UpdateViewUserType() {

        // The add button takes the influencer colour or the advertiser colour, depending on the
        // session's user type.
        if (userSessionManager.isInfluencer()) {
            fab.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryInf));
        } else
            fab.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryAdv));
    }

    void getDataNull() {
        // Two empty placeholder rows shown while the real list loads
        ArrayList<SocialMediaAccountsObject> array = new ArrayList<>();

        array.add(new SocialMediaAccountsObject(""));
        array.add(new SocialMediaAccountsObject(""));
        // Shows the blank rows through a fresh adapter; the later successful load builds another
        // one.
        initializingRecyclerView(array);
    }

    @Override
    public void onPause() {
        // Hides the keyboard whenever the fragment leaves the screen.
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }

    @Override
    public void getObject(final int position, final String id_group, final String name) {
        // The row shows as loading while the add-to-group request runs. The account id is read
        // from the same list the adapter shows, at the position the dialog reported.
        getDateSocialProfile.getArrayAccount().get(position).setLoading(true);
        String id = this.getDateSocialProfile.getArrayAccount().get(position).getId();

        AddToGroupGroupDataCore.sharedInstance(this).doAddGroup(id_group, id, position, name, new AddToGroupGroupDataCore.DataSetChanged() {
            @Override
            public void notifyData() {
                // On success the row takes the group's name and id, stops loading and is redrawn.
                // The static flag records that groups changed.
                getDateSocialProfile.getArrayAccount().get(position).setGroupName(name);
                getDateSocialProfile.getArrayAccount().get(position).setLoading(false);
                getDateSocialProfile.getArrayAccount().get(position).setAcc_group_id(id_group);
                accountsAdapter.notifyDataSetChanged();
                socialGroupsReloade =true;
                                Toast.makeText(context,"success",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the screen opened with code 101 returns OK with the doLoading extra
        // set to true; a missing extra counts as false.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("doLoading", false)) {
            AppController.getInstance().cancelPendingRequests(TAG);
            progressActivity.showContent();
            getDataNull();
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared only if it still points here, so a newer fragment that
        // registered itself stays registered.
        if (AddAccountToGroupDialog.addFavoriteInterface == this)
            AddAccountToGroupDialog.addFavoriteInterface = null;
        super.onDestroy();
    }
}
