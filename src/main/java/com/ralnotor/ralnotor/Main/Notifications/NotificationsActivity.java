/*
 * Shows notifications in a paged RecyclerView, with GetDataListNotification loading the pages and
 * NotificationsAdapter displaying them. Rows with an empty id act as loading placeholders: two are
 * shown at start and after each partial page. The adapter draws them shimmering and, when the last
 * one is bound, calls nextPage, which runs getData only while isNextPage is true. Pull-to-refresh
 * cancels pending requests and restarts from page 1. Tapping a row marks it read on the server and
 * opens a screen chosen by its redirect type and the user's role.
 */
package com.ralnotor.ralnotor.Main.Notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.LatestInvitations.LatestInvitationsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.OngoingCampaignsActivity;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class NotificationsActivity extends RalnoTorActivity {
    private static final String TAG = "NotificationsActivity";
    GetDataListNotification getDataListNotification;


    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    LinearLayout linearLayoutBack;
    RecyclerView recyclerView;
    ArrayList<NotificationsItem> notificationsArrayList = new ArrayList<>();
    NotificationsAdapter notificationsAdapter;
    public TextView textViewTitle;
    ProgressActivity progressActivity;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only logged, which leaves the screen open in whatever
        // state it had reached.
        try {
            setContentView(R.layout.activity_notifications);
            initLayout();
            initListeners();
            // Placeholders go up before the first request so the list shimmers while page 1 loads.
            getDataNull();
            // The loader needs progressActivity, which initLayout has just looked up.
            getDataListNotification = new GetDataListNotification(this, TAG, API.key_notification, progressActivity);
            getData();
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }

    }


    @Override
    public void onResumeNetwork() {
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.Notifications));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_notification);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks AppController to cancel requests tagged TAG; page loads and read calls both
                // use this tag.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                // Setting page back to 1 makes getData start a new list. isNextPage stays false
                // unless the loader sets it again, so the placeholders' nextPage calls do nothing
                // in the meantime.
                getDataListNotification.page = 1;
                getDataListNotification.isNextPage = false;
                getData();
                // The spinner is hidden at once, and the shimmer rows show the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Before the first page arrives, the adapter shows getDataNull's own list while
                // this one is still empty. The size check stops a tap on a placeholder from
                // indexing an empty list.
                if (notificationsArrayList.size() > 0) {
                    final NotificationsItem item = notificationsArrayList.get(position);
                    if (item != null) {
                        // The read request goes out for every tapped row before any navigation,
                        // whatever the redirect type.
                        readNotification(item.getId());
                        switch (item.getRedirectType()) {
                            // home just closes this screen and returns to whatever is beneath it.
                            case home:
                                finish();
                                break;
                            // This case and latest_invitations act only for influencers; for other
                            // users the tap only marks the item read.
                            case accpt_invitations:
                                if (userSessionManager.isInfluencer()) {
                                    startActivity(new Intent(NotificationsActivity.this, MyCampaignsActivity.class));
                                }
                                break;
                            case collaborations:
                                startActivity(new Intent(NotificationsActivity.this, MyCollaborationsActivity.class));
                                break;
                            case ongoing_campaigns:
                                if (userSessionManager.isInfluencer()) {
                                    startActivity(new Intent(NotificationsActivity.this, MyCampaignsActivity.class));
                                } else {
                                    // Non-influencers get the ongoing campaigns screen, with the
                                    // item's camp_method passed as the "getCamp_method" extra.
                                    Intent intent = new Intent(NotificationsActivity.this, OngoingCampaignsActivity.class);
                                    intent.putExtra("getCamp_method", item.getCamp_method());
                                    startActivity(intent);
                                }
                                break;
                            case latest_invitations:
                                if (userSessionManager.isInfluencer()) {
                                    startActivity(new Intent(NotificationsActivity.this, LatestInvitationsActivity.class));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }));
    }

    /**
     * Loads the loader's current page and merges it into notificationsArrayList; the loader's page
     * field decides whether the list starts over.
     */
    void getData() {
        // Page 1 starts a new list object, so a list the adapter already holds is left alone until
        // setArrayList swaps it.
        if (getDataListNotification.page == 1) {
            notificationsArrayList = new ArrayList<>();
        }
        getDataListNotification.doNotification(new GetDataListNotification.NotificationResult() {
            @Override
            public void campaignsSccess(final ArrayList<NotificationsItem> arrayList, int count) {
                // A still-empty list means this is the first reply since a restart. A new adapter
                // is built around this same list object, so later appends to it are what the
                // adapter shows.
                if (notificationsArrayList.size() == 0) {
                    initializingRecyclerView(notificationsArrayList);
                }
                if (notificationsArrayList.size() > 0) {
                    // Trailing placeholders from the previous page are removed before the new
                    // items are appended.
                    while (notificationsArrayList.get(notificationsArrayList.size() - 1).getId().equals("")) {
                        notificationsArrayList.remove((notificationsArrayList.size() - 1));
                    }
                }
                notificationsArrayList.addAll(arrayList);

                // Example: with count 25 and 10 items held, 10 != 25, so two placeholders are
                // added and binding them asks for the next page. Once 25 items are held, or a page
                // comes back empty, isNextPage is set false and paging stops.
                if (count != notificationsArrayList.size() && arrayList.size() != 0) {
                    notificationsArrayList.add(new NotificationsItem(""));
                    notificationsArrayList.add(new NotificationsItem(""));
                } else {
                    getDataListNotification.isNextPage = false;
                }
                // Reached only when nothing is held and no placeholders were added, for example an
                // empty first page; the empty-state message then replaces the list.
                if (notificationsArrayList.size() == 0) {
                    progressActivity.showContent();
                    progressActivity.showEmpty(getResources().getString(R.string.Notifications_is_empty), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                notificationsAdapter.setArrayList(notificationsArrayList);
            }

            // A failure changes nothing, so any placeholder rows stay on screen.
            @Override
            public void campaignsFailed(String message) {
            }
        });
    }

    /**
     * Tells the server this notification id was viewed. No progress view is passed, so nothing is
     * shown; on success the loader's updateGetCount is called, and errors are ignored.
     */
    public void readNotification(String id) {
        HashMap<String, String> Param = new HashMap<>();
        Param.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        Param.put(API.view_notification_param_id, id);
        VolleyResponse volleyResponse = new VolleyResponse(NotificationsActivity.this, null);
        volleyResponse.StringVolley(Param, API.key_view_notification, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                getDataListNotification.updateGetCount();
            }

            @Override
            public void onError(String response) throws JSONException {
            }
        });
    }

    /**
     * The adapter treats the two empty-id items as loading rows, and a fresh adapter replaces any
     * current one.
     */
    private void getDataNull() {
        ArrayList<NotificationsItem> items = new ArrayList<>();
        items.add(new NotificationsItem(""));
        items.add(new NotificationsItem(""));
        initializingRecyclerView(items);
    }


    /**
     * Each call builds a new layout manager and adapter. The adapter's nextPage hook loads only
     * when isNextPage is true, which keeps the last placeholder from requesting pages over and
     * over.
     */
    void initializingRecyclerView(ArrayList<NotificationsItem> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationsAdapter = new NotificationsAdapter(items, this, new NotificationsAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                if (getDataListNotification.isNextPage)
                    getData();
            }
        });
        recyclerView.setAdapter(notificationsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onPause() {
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
