/*
 * Builds the More screen: an expandable list of menu sections, a notification badge and an offline
 * banner. onCreateView inflates the layout, finds the views in initLayout, wires the notification
 * shortcut, sets the banner from the current connectivity and then fills the list in getData,
 * whose section contents depend on whether the stored session is an influencer. Each time the
 * fragment resumes, doGetCount asks the notification endpoint for the count and shows or hides the
 * badge from the reply. The banner layout is held in a static field, and onDestroyView clears it
 * only while it still belongs to this fragment's view.
 */
package com.ralnotor.ralnotor.Main.More;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends Fragment {

    private static final String TAG = "MoreFragment";
    /**
     * Shared by every instance and set from each newly inflated view; onDestroyView clears it so a
     * destroyed view is not left reachable through it.
     */
    public static LinearLayout linearLayoutInternetConnections;
    /**
     * Scratch list for the section being built in getData; it is replaced with a new list before
     * each section because each header keeps the exact list it is given.
     */
    public ArrayList<MoreDescription> arrayList;
    /**
     * Header groups in display order; created in initLayout, so getData must run after it.
     */
    public ArrayList<MoreHeaderDescription> headerArrayList;
    public ExpandableListView expandableListView;
    public MoreAdapter moreAdapter;
    /**
     * Session store that getData reads to choose between the influencer and non-influencer
     * entries.
     */
    public ShearedPreference userSessionManager;
    public GetDataListNotification getDataListNotification;
    public Context context;
    public LinearLayout layoutCount, linearLayoutNotification;
    public TextView textViewNotificationCount;
    public View view;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Any exception during setup, including the one requireNonNull throws when the fragment
        // has no activity, is only logged, and whatever view has been assigned is still returned.
        try {
            context = getActivity();
            view = inflater.inflate(R.layout.fragment_more, container, false);
            userSessionManager = new ShearedPreference(Objects.requireNonNull(context));
            // initLayout must run before initListener and getData, which use the views and header
            // list it sets up.
            initLayout();
            initListener();
            getDataListNotification = new GetDataListNotification(context, "MoreFragment", API.key_notification, null);
            // Connectivity is checked once here: the banner is hidden when online and shown when
            // offline.
            if (NetworkChangeReceiver.isOnline(context))
                linearLayoutInternetConnections.setVisibility(View.GONE);
            else
                linearLayoutInternetConnections.setVisibility(View.VISIBLE);
            getData();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    public void initLayout() {
        headerArrayList = new ArrayList<>();
        expandableListView = view.findViewById(R.id.expandableList);
        expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        linearLayoutNotification = view.findViewById(R.id.linearLayoutNotification);
        layoutCount = view.findViewById(R.id.layoutCount);
        textViewNotificationCount = view.findViewById(R.id.textViewNotificationCount);
        linearLayoutInternetConnections = view.findViewById(R.id.linearLayoutInternetConnections);
    }

    public void initListener() {
        linearLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NotificationsActivity.class));
            }
        });
    }

    /**
     * Builds six header groups in order: user profile, influencer marketing, packages, payments,
     * help and logout, then binds them to the list and expands them all. For an influencer,
     * marketing gets five entries and payments four (billing, recharge, claim, history); otherwise
     * marketing gets six and payments two (recharge, history).
     */
    public void getData() {

        arrayList = new ArrayList<>();
        // Each entry takes an icon, a title string, a description string (0 wherever none is
        // passed) and the MoreItem that identifies it.
        arrayList.add(new MoreDescription(R.drawable.aa, R.string.more_personal_profile, R.string.more_personal_profile_desc, MoreItem.profile));
        arrayList.add(new MoreDescription(R.drawable.more_account_settings, R.string.more_account_settings, 0, MoreItem.Account_Settings));
        arrayList.add(new MoreDescription(R.drawable.more_refere_friend, R.string.more_refere_to_friend, 0, MoreItem.refereFriend));
        arrayList.add(new MoreDescription(R.drawable.more_eye, R.string.more_Who_Viewed_My_Profile, 0, MoreItem.ViewedMyProfile));
        headerArrayList.add(new MoreHeaderDescription(context.getResources().getString(R.string.more_user_profile), R.drawable.more_user_profile, arrayList, MoreItem.Section));

        // A fresh list is needed because the header just added holds a reference to the previous
        // one.
        arrayList = new ArrayList<>();

        if (userSessionManager.isInfluencer()) {
            arrayList.add(new MoreDescription(R.drawable.pervious_camp, R.string.more_recommended_campaigns, 0, MoreItem.RecommendedCampaigns));
            arrayList.add(new MoreDescription(R.drawable.latest_inv, R.string.more_latest_invitations, 0, MoreItem.LatestInvitations));
        } else {
            arrayList.add(new MoreDescription(R.drawable.more_new_campaign, R.string.more_new_campaigns, 0, MoreItem.newCamp));
            arrayList.add(new MoreDescription(R.drawable.more_ongoing_campaigns, R.string.more_ongoing_campaigns, 0, MoreItem.ongoingCamp));
            arrayList.add(new MoreDescription(R.drawable.more_new_campaign, R.string.more_completed_campaigns, 0, MoreItem.CompletedCamp));
        }

        if (userSessionManager.isInfluencer()) {
            arrayList.add(new MoreDescription(R.drawable.more_ongoing_campaigns, R.string.more_MyCampaigns, 0, MoreItem.Campaigns));

            arrayList.add(new MoreDescription(R.drawable.more_new_campaign, R.string.more_my_previous_campaigns, 0, MoreItem.MyPreviousCampaigns));
            arrayList.add(new MoreDescription(R.drawable.more_my_collaporations, R.string.more_collaporation, 0, MoreItem.Collaporation));
        } else {
            arrayList.add(new MoreDescription(R.drawable.more_new_campaign, R.string.more_saved_campaigns, 0, MoreItem.savedCamp));
            arrayList.add(new MoreDescription(R.drawable.more_my_collaporations, R.string.more_collaporation, 0, MoreItem.Collaporation));
            arrayList.add(new MoreDescription(R.drawable.more_favorite_list_inf, R.string.MyFavorite, 0, MoreItem.MyFavorite));
        }

        headerArrayList.add(new MoreHeaderDescription(context.getResources().getString(R.string.more_influencer_marketing), R.drawable.more_influencer_marketing, arrayList, MoreItem.Section));

        arrayList = new ArrayList<>();
        arrayList.add(new MoreDescription(R.drawable.more_upgrade_my_current_plan, R.string.more_upgrade_current_plan, 0, MoreItem.AvailablePackages));
        headerArrayList.add(new MoreHeaderDescription(getResources().getString(R.string.more_packages), R.drawable.more_packages, arrayList, MoreItem.Section));

        arrayList = new ArrayList<>();
        // Billing account and balance claim are added only for influencers, placed so the order
        // stays billing, recharge, claim, history.
        if (userSessionManager.isInfluencer())
            arrayList.add(new MoreDescription(R.drawable.more_billing_accounts, R.string.more_billing_account, 0, MoreItem.billingAccount));

        arrayList.add(new MoreDescription(R.drawable.more_balance_recharge, R.string.more_balance_recharge, 0, MoreItem.balanceRecharge));
        if (userSessionManager.isInfluencer())
            arrayList.add(new MoreDescription(R.drawable.more_balance_claim, R.string.more_balance_claim, 0, MoreItem.balanceClaim));
        arrayList.add(new MoreDescription(R.drawable.more_payment_history, R.string.more_payment_history, 0, MoreItem.paymentHistory));
        headerArrayList.add(new MoreHeaderDescription(context.getResources().getString(R.string.more_payments), R.drawable.more_payment, arrayList, MoreItem.Section));

        arrayList = new ArrayList<>();

        arrayList.add(new MoreDescription(R.drawable.more_help, R.string.more_help_support, 0, MoreItem.Help));

        headerArrayList.add(new MoreHeaderDescription(context.getResources().getString(R.string.more_help), R.drawable.more_help_support, arrayList, MoreItem.Section));

        arrayList = new ArrayList<>();
        // Logout is a header with an empty child list and carries MoreItem.logout instead of
        // Section.
        headerArrayList.add(new MoreHeaderDescription(context.getResources().getString(R.string.more_logout), R.drawable.more_logout, arrayList, MoreItem.logout));

        moreAdapter = new MoreAdapter(getContext(), headerArrayList);
        expandableListView.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
        expandAll();
    }

    /**
     * Expands every group, for example indices 0 to 5 for the six headers built in getData, so all
     * entries show without tapping a header.
     */
    private void expandAll() {
        int count = moreAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Sends the stored API key to the notification endpoint and updates the badge in the callback;
     * the badge is hidden before the request so an old count is not shown while it is pending.
     */
    public void doGetCount() {

        layoutCount.setVisibility(View.INVISIBLE);
        HashMap<String, String> param = new HashMap<>();
        ShearedPreference userSessionManager = new ShearedPreference(context);
        param.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        new VolleyResponse(context, null).StringVolley(param, API.key_notification, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply carrying the error key keeps the badge hidden.
                    if (jsonObject.has(API.VariableError)) {
                        layoutCount.setVisibility(View.INVISIBLE);
                    } else {
                        // getJSONObject throws if the list object is missing; the catch below then
                        // leaves the badge hidden.
                        jsonObject = jsonObject.getJSONObject(API.notification_object_list);
                        if (jsonObject.has(API.notification_object_count)) {
                            textViewNotificationCount.setText(ParseJSON.getString(jsonObject, API.notification_object_count));
                            // An empty count string hides the badge and any other value shows it;
                            // if the count key is absent, the badge keeps the hidden state set
                            // before the request.
                            if (ParseJSON.getString(jsonObject, API.notification_object_count).equals(""))
                                layoutCount.setVisibility(View.INVISIBLE);
                            else
                                layoutCount.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) throws JSONException {

            }
        });

    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only if it still points at this view's banner, so a newer
        // instance that has already replaced it keeps its own.
        if (view != null && linearLayoutInternetConnections == view.findViewById(R.id.linearLayoutInternetConnections))
            linearLayoutInternetConnections = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume updates the badge after returning from NotificationsActivity
        // or any other screen.
        doGetCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonFunc.hideKeyboard(context);
    }

}
