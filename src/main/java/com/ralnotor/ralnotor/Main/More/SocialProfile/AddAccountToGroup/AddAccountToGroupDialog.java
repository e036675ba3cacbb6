/*
 * Dialog that lists the user's account groups so one can be chosen for the account at the given
 * position. onCreateView shows a loading view and calls getData, which requests the social-account
 * data and then shows either an empty view or a list backed by AddAccountToGroupAdapter.
 * Confirming a group in the adapter reports the position, group id and name through the static
 * addFavoriteInterface and closes the dialog. Creating a new group opens AddGroupsDialog, which
 * reloads the list when it reports back. onPause cancels requests made under TAG.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddAccountToGroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.GetDateFavorite;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.AddFavoriteInterface;
import com.ralnotor.ralnotor.Main.More.SocialProfile.GetDateSocialProfile;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.AddGroupsDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AddAccountToGroupDialog extends DialogFragment {
    private static final String TAG = "AddFavoriteDialogActivity";
    View view;
    Button buttonCancel, buttonCreateNewGroup;
    LinearLayout linearItemLoading, linearItemEmpty;
    int position;
    /**
     * Static, so all instances share it. It must be set before a group is confirmed, because the
     * adapter callback calls it directly.
     */
    public static AddFavoriteInterface addFavoriteInterface;
    ProgressActivity progressActivity;
    GetDateSocialProfile getDateSocialProfile;
    GetDateFavorite getDateFavorite;
    Context context;
    TextView title;
    RecyclerView recyclerView;

    AddAccountToGroupAdapter adapter;

    public AddAccountToGroupDialog() {
        // Required empty public constructor
    }

    /**
     * Context and position are kept only in fields, not in fragment arguments, so a fragment
     * re-created through the empty constructor has context null, which onCreateView checks.
     */
    @SuppressLint("ValidFragment")
    public AddAccountToGroupDialog(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created dialog has lost its context and position, so it closes itself.
        if (context == null) {
            dismiss();
            return null;
        }
        view = inflater.inflate(R.layout.activity_add_favorite_dialog, container);

        initializingView();

        initializingListener();

        // The loading view stays up until getData's callback picks either the empty view or the
        // list.
        linearItemLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        getData();
        return view;
    }

    void initializingView() {
        buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        buttonCreateNewGroup = (Button) view.findViewById(R.id.buttonCreateNewGroup);
        title = (TextView) view.findViewById(R.id.title);

        title.setText(context.getResources().getString(R.string.add_account_to_group));

        linearItemEmpty = (LinearLayout) view.findViewById(R.id.linearItemEmpty);
        linearItemLoading = (LinearLayout) view.findViewById(R.id.linearItemLoading);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    void initializingListener() {
        buttonCreateNewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupAlertDialog();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void getData() {
        recyclerView.setVisibility(View.GONE);
        // Reuses TAG for the request, so the cancel call in onPause applies to this load too.
        getDateSocialProfile = new GetDateSocialProfile(getActivity(), TAG, API.key_list_social_accounts, null, new GetDateSocialProfile.MySocialProfileResult() {
            @Override
            public void campaignsSccess() {
                // An empty group list shows the empty view in place of the list. Any other size
                // builds the list from the groups just received.
                if (getDateSocialProfile.getArrayGroup().size() == 0) {
                    linearItemLoading.setVisibility(View.GONE);
                    linearItemEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    linearItemLoading.setVisibility(View.GONE);
                    linearItemEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Each successful load creates a new adapter, so reloading after a group is
                    // created drops any selection made before.
                    initializingRecyclerView(getDateSocialProfile.getArrayGroup(), position);
                }
            }

            @Override
            public void campaignsFailed(String error) {
                // A failure hides the loading view and shows the error as a toast, but leaves the
                // empty view and the list at whatever visibility they had.
                linearItemLoading.setVisibility(View.GONE);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * The position parameter becomes the adapter's position_infl and returns through getObject
     * when a group is confirmed.
     */
    void initializingRecyclerView(final ArrayList<GroupsObject> arrayList, int position) {

        recyclerView.setHasFixedSize(true);
        // LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Creating adapter object
        adapter = new AddAccountToGroupAdapter(arrayList, getActivity(), position, new AddAccountToGroupAdapter.MyAddFavoriteListener() {
            @Override
            public void getObject(GroupsObject groupsObject, int position) {
                // Reports the outcome to the shared interface first and then dismisses this
                // dialog.
                addFavoriteInterface.getObject(position, groupsObject.getGroups_id(), groupsObject.getGroups_name());
                dismiss();
            }
        });

        // Adding adapter to recyclerview
        recyclerView.setAdapter(adapter);

        // Turning off nested scrolling lets an enclosing scroll container handle the list's
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);

    }


    private void createGroupAlertDialog() {
        // Any report from the create-group dialog triggers a full reload with the loading view
        // showing, so the new group appears in the list.
        AddGroupsDialog.AddGroupsListener addGroupsListener = new AddGroupsDialog.AddGroupsListener() {
            @Override
            public void onClickListener(int position, GroupsObject groupsObject, boolean isUpdate) {
                linearItemLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                getData();
            }
        };
        AddGroupsDialog addGroupsDialog = new AddGroupsDialog(getActivity(), position, null, false, addGroupsListener);
        addGroupsDialog.show(getActivity().getSupportFragmentManager(), "AddGroupsDialog");
    }

    @Override
    public void onPause() {
        // Cancels pending requests under TAG and hides the keyboard before the base pause runs.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
