/*
 * Presents a dialog that lists the user's favorite groups so an influencer can be added to one.
 * onCreateView inflates the layout, wires the buttons and starts a GetDateFavorite request. The
 * success callback of that request shows either the list or the empty view. When the adapter
 * reports a confirmed group, the group id and position go to one of two static callbacks chosen by
 * key, then the dialog closes. Creating a new group opens AddMyFavoriteDialog, whose callback
 * reloads the list. Requests tagged with this dialog's name are cancelled on pause.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.GetDateFavorite;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.AddFavoriteInterface;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.AddFavoriteInterfaceAudience;
import com.ralnotor.ralnotor.Main.More.MyFavorite.AddMyFavoriteDialog.AddMyFavoriteDialog;
import com.ralnotor.ralnotor.Main.More.MyFavorite.MyFavoriteObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class AddFavoriteDialogActivity extends DialogFragment {

    private static final String TAG = "AddFavoriteDialogActivity";
    Context context;
    View view;
    int position;
    TextView title;
    RecyclerView recyclerView;
    Button buttonCancel, buttonCreateNewGroup;
    LinearLayout linearItemEmpty, linearItemLoading;

    /**
     * These static callbacks are shared by every instance. The matching one must be assigned
     * before the user confirms a group, or the call inside getObject has nothing to call.
     */
    public static AddFavoriteInterface addFavoriteInterface;
    public static AddFavoriteInterfaceAudience addFavoriteInterfaceAudience;

    /**
     * A key of exactly "AudienceSearch" routes the result to addFavoriteInterfaceAudience. Any
     * other key, including the default empty string, routes it to addFavoriteInterface.
     */
    String key = "";

    AddFavoriteAdapter adapter;

    GetDateFavorite getDateFavorite;

    public AddFavoriteDialogActivity() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public AddFavoriteDialogActivity(Context context, int position, String key) {
        this.context = context;
        this.position = position;
        this.key = key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created dialog has lost its position and key, so it closes rather than favorite
        // the wrong influencer.
        if (context == null) {
            dismiss();
            return null;
        }
        // Any exception during setup is only logged, and whatever view was inflated is still
        // returned.
        try {
            view = inflater.inflate(R.layout.activity_add_favorite_dialog, container);
            initializingView();
            initializingListener();
            getData();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }

    void initializingView() {
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonCreateNewGroup = view.findViewById(R.id.buttonCreateNewGroup);
        title = view.findViewById(R.id.title);
        linearItemEmpty = view.findViewById(R.id.linearItemEmpty);
        linearItemLoading = view.findViewById(R.id.linearItemLoading);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    void initializingListener() {
        buttonCreateNewGroup.setOnClickListener(v -> createGroupAlertDialog());
        buttonCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * The list stays hidden until a result arrives. The GetDateFavorite constructor starts the
     * request at once and shows linearItemLoading itself.
     */
    void getData() {
        recyclerView.setVisibility(View.GONE);
        // This tag matches the one passed to cancelPendingRequests in onPause, which lets a
        // pending load be dropped when the dialog pauses.
        getDateFavorite = new GetDateFavorite(getActivity(), "AddFavoriteDialogActivity", API.Key_wishlist, linearItemLoading, new GetDateFavorite.MyFavoriteResult() {
            @Override
            public void campaignsSccess(ArrayList<MyFavoriteObject> arrayList) {
                // A non-empty result shows the list. An empty result shows linearItemEmpty
                // instead.
                if (arrayList.size() != 0 && arrayList != null) {
                    linearItemLoading.setVisibility(View.GONE);
                    linearItemEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    initializingRecyclerView(arrayList, position);
                } else {
                    linearItemLoading.setVisibility(View.GONE);
                    linearItemEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // GetDateFavorite has already hidden the loading view before this runs. Nothing else
            // changes, so the list stays hidden and the empty view keeps its previous state.
            @Override
            public void campaignsFailed(String error) {

            }
        });
    }

    /**
     * A new adapter is built on every load, so any earlier row selection is reset after a reload.
     */
    void initializingRecyclerView(ArrayList<MyFavoriteObject> arrayList, int position_infl) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AddFavoriteAdapter(arrayList, getActivity(), position_infl, new AddFavoriteAdapter.MyAddFavoriteListener() {
            @Override
            public void getObject(MyFavoriteObject list, int position_infl) {
                // The empty third argument is passed to both callbacks alike.
                if (key.equals("AudienceSearch")) {
                    addFavoriteInterfaceAudience.getObject(position_infl, list.getWishlists_id(), "");
                } else {
                    addFavoriteInterface.getObject(position_infl, list.getWishlists_id(), "");
                }
                // Dismissing here closes the picker after a single confirmed group, so each
                // opening adds the influencer to at most one group.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void createGroupAlertDialog() {
        // The callback ignores its position and object arguments and simply reloads all groups, so
        // a newly created group appears in the list.
        AddMyFavoriteDialog addMyFavoriteDialog = new AddMyFavoriteDialog(getActivity(), null, false, "Add Favorite", 0, (position, object) -> getData());

        addMyFavoriteDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "AddMyFavoriteDialog");
    }

    @Override
    public void onPause() {
        // Any pending group request is cancelled on pause, so its callbacks do not touch views
        // after the dialog leaves the screen.
        AppController.getInstance().cancelPendingRequests("AddFavoriteDialogActivity");
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
