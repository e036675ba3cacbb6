/*
 * Hosts the campaigns screen: a two-column grid of campaigns, a notification button with an
 * unread-count badge, pull-to-refresh and an offline banner. On first view creation it binds the
 * views, wires the listeners and asks CheckAllow whether a new campaign may be started. Only when
 * the answer is yes does prepareLayout fetch campaigns through GetDataCampaigns and install a
 * fresh CampaignsAdapter; otherwise an upgrade prompt opens the packages screen. The badge count
 * is fetched separately by doGetCount when the view is created and on every resume, and tapping a
 * campaign opens the wizard with that campaign's id.
 */
package com.ralnotor.ralnotor.Main.Campaigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCampaignsWizardActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaineFragment extends Fragment {

    private static final String TAG = "CampaineFragment";
    /**
     * Kept when the fragment's view is rebuilt: the same inflated view is returned again, and only
     * the data is reloaded.
     */
    public View view;
    Context context;
    public RecyclerView recyclerView;
    public LinearLayout linearLayoutNotification;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;
    public static @SuppressLint("StaticFieldLeak")
    LinearLayout linearLayoutInternetConnections;
    public ArrayList<CamaignsItem> arrayList;
    public GetDataCampaigns getDataCampaigns;
    public GetDataListNotification getDataListNotification;
    public TextView textViewNotificationCount;
    public LinearLayout layoutCount;
    public CampaignsAdapter adapter;
    public CheckAllow checkAllow;
    /**
     * Column count for the GridLayoutManager built in prepareLayout.
     */
    public int numberOfColumns = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            context = getActivity();
            // A first call inflates the layout, wires everything and shows the loading state; a
            // later call reuses the existing view and its listeners and reloads without the
            // loading placeholder.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_campaine, container, false);

                initLayout();
                initListeners();
                preparingData(false);
            } else {
                preparingData(true);
            }
            doGetCount();
            getDataListNotification = new GetDataListNotification(context, TAG, API.key_notification, null);

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }


    void initLayout() {
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutNotification = view.findViewById(R.id.linearLayoutNotification);
        progressActivity = view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        linearLayoutInternetConnections = view.findViewById(R.id.linearLayoutInternetConnections);
        textViewNotificationCount = view.findViewById(R.id.textViewNotificationCount);
        layoutCount = view.findViewById(R.id.layoutCount);

        arrayList = new ArrayList<>();

        // The offline banner reflects connectivity only at the moment the layout is built.
        if (NetworkChangeReceiver.isOnline(context))
            linearLayoutInternetConnections.setVisibility(View.GONE);
        else
            linearLayoutInternetConnections.setVisibility(View.VISIBLE);
    }

    void initListeners() {
        linearLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NotificationsActivity.class));
            }
        });

        // Refreshing calls prepareLayout directly, skipping the CheckAllow step, and clears the
        // refresh indicator at once rather than when the response arrives.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                prepareLayout();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void preparingData(boolean isRefresh) {
        // Only the first load shows the full loading state; a reload leaves the current content
        // visible while the check runs.
        if (!isRefresh)
            progressActivity.showLoading();
        checkAllow = new CheckAllow(context, TAG,
                API.key_check_allow,
                API.check_allow_new_campaign,
                progressActivity);
        // On this path, campaigns are requested only after the allow check answers true.
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean isAllow) {
                if (isAllow) {
                    prepareLayout();
                } else {
                    progressActivity.showContent();
                    // When not allowed, the content area is replaced by an error panel whose
                    // button leads to the packages screen.
                    progressActivity.showError(null,
                            "Oops!",
                            Objects.requireNonNull(context).getResources().getString(R.string.title_upgrade_package),
                            context.getResources().getString(R.string.button_upgrade_package),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, AvailablePackagesActivity.class));
                                }
                            });
                }
            }
        });


    }


    /**
     * Constructing GetDataCampaigns sends the request at once. On success a new layout manager and
     * a new adapter are set, so each refresh replaces the whole grid rather than updating the old
     * adapter.
     */
    void prepareLayout() {
        getDataCampaigns = new GetDataCampaigns(context, TAG,
                API.KeyCampaigns,
                progressActivity, new GetDataCampaigns.MyCampaigns() {
            @Override
            public void campaignsSccess(ArrayList<CamaignsItem> arrayList) {
                progressActivity.showContent();
                recyclerView.setLayoutManager(new GridLayoutManager(context, numberOfColumns));
                adapter = new CampaignsAdapter(context, arrayList, new CampaignsAdapter.CampaignsListener() {
                    @Override
                    public void getObject(CamaignsItem item) {
                        Intent intent = new Intent(context, NewCampaignsWizardActivity.class);
                        // The wizard receives the campaign id under the "CampaignsId" extra.
                        intent.putExtra("CampaignsId", item.getId());
                        Objects.requireNonNull(context).startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }


    /**
     * Fetches the notification count using the stored API key and shows the badge only when a
     * non-empty count comes back.
     */
    public void doGetCount() {
        // Hidden before the request so that a stale count is not shown while the request is
        // pending; onError does nothing, so a failed request leaves the badge hidden.
        layoutCount.setVisibility(View.INVISIBLE);

        HashMap<String, String> params = new HashMap<>();
        ShearedPreference shearedPreference = new ShearedPreference(context);
        params.put(API.VariableAPI_KEY, shearedPreference.getApiKey());
        new VolleyResponse(context, null).StringVolley(params, API.key_notification, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject result = new JSONObject(value);
                    // A response carrying the error key keeps the badge hidden.
                    if (result.has(API.VariableError)) {
                        layoutCount.setVisibility(View.INVISIBLE);
                    } else {
                        JSONObject dataObject = ParseJSON.getObject(result, API.notification_object_list);
                        // Without a count field, the badge text and visibility are left untouched,
                        // which after the reset above means the badge stays hidden.
                        if (dataObject.has(API.notification_object_count)) {
                            textViewNotificationCount.setText(ParseJSON.getString(dataObject, API.notification_object_count));

                            // An empty count string keeps the badge hidden; any other value, "0"
                            // included, shows it.
                            if (ParseJSON.getString(dataObject, API.notification_object_count).equals("")) {
                                layoutCount.setVisibility(View.INVISIBLE);
                            } else {
                                layoutCount.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge count is requested again each time the fragment resumes, as on return from
        // the notifications.
        doGetCount();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the fragment leaves the screen.
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }
}
