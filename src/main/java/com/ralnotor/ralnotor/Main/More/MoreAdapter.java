/*
 * Builds the two-level "More" menu shown in an expandable list and routes taps from it. Group rows
 * come from a copied list of headers, each holding its child items. Child rows are drawn either as
 * a profile card filled from the stored session or as a plain titled row. Tapping a plain row
 * passes its item kind to onClickRow, which starts the matching screen. A logout header opens a
 * confirmation dialog that clears the session and picks the next screen from the local account
 * table. The adapter's context starts every screen, so it is expected to be an Activity.
 */
package com.ralnotor.ralnotor.Main.More;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CustomViews.MyImageView;
import com.ralnotor.ralnotor.Common.CustomViews.MyTextView;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.OfflineManager;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.ChoosedSavedAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.Main.More.AccountSettings.AccountsSettingActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.CompletedCampaigns_adv.CompletedCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.HelpAndSupportActivity;
import com.ralnotor.ralnotor.Main.More.LatestInvitations.LatestInvitationsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsActivity;
import com.ralnotor.ralnotor.Main.More.MyFavorite.MyFavoriteActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProfileAdvActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileInfl.MyProfileInfActivity;
import com.ralnotor.ralnotor.Main.More.MySavedCampaigns.MySavedCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.NewCampaign_adv.NewCampaignAdvActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.OngoingCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.BalanceClaimActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.BillingAccountsActivity;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentHistoryActivity;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.RecommendedCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferToFriendsActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialProfileActivity;
import com.ralnotor.ralnotor.Main.More.ViewdMyProfile.ViewedMyProfileActivity;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.dbRoom.MyAppDataBase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Groups and children are addressed by position in headerList. The list is private and is filled
 * only in the constructor, so after construction its order and size stay fixed for the adapter's
 * lifetime.
 */
public class MoreAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<MoreHeaderDescription> headerList = null;
    /**
     * Session store read on each bind for the user's name, email, balance, image and role, and
     * written to when a logout is confirmed.
     */
    ShearedPreference userSessionManager;
    /**
     * Holds the layout of the most recently bound plain child row. Each bind of such a row
     * overwrites it, and that row's own listener is attached through it right after.
     */
    LinearLayout linearLayoutRow;

    /**
     * Static, so one handle is shared across all adapter instances and outlives any single one. It
     * stays null until the first confirmed logout.
     */
    static MyAppDataBase dataBase;


    /**
     * headerList is copied into a new list, so later changes to the caller's list do not reach the
     * adapter. The argument must not be null, since addAll would throw.
     */
    public MoreAdapter(Context context, ArrayList<MoreHeaderDescription> headerList) {
        this.context = context;
        this.headerList = new ArrayList<MoreHeaderDescription>();
        this.headerList.addAll(headerList);
        userSessionManager = new ShearedPreference(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both indexes must be in range for headerList and for that header's child list, or get
        // throws IndexOutOfBoundsException.
        return headerList.get(groupPosition).getMoreDescription().get(childPosition);
    }

    /**
     * Every call inflates a new row and ignores convertView. There are two child layouts and the
     * adapter reports no view types, so a recycled view could be of the other layout. A fresh
     * inflate keeps each row matched to its item, and the Picasso callback below writes only to
     * this row's own views.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final MoreDescription item = (MoreDescription) getChild(groupPosition, childPosition);

        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the profile item kind gets the profile card layout. Its text comes from the session
        // store, not from the item, and the item supplies just the fallback icon.
        if (item.moreItem == MoreItem.profile) {
            convertView = infalInflater.inflate(R.layout.fragment_more_profile_row, null);

            final TextView textViewDesc = (TextView) convertView.findViewById(R.id.textViewDesc);
            LinearLayout linearLayoutItem = (LinearLayout) convertView.findViewById(R.id.linearLayoutItem);
            textViewDesc.setText(userSessionManager.getEmail());

            TextView textViewBalance = (TextView) convertView.findViewById(R.id.textViewBalance);
            TextView textViewUser = (TextView) convertView.findViewById(R.id.textViewUser);
            // The stored price is joined to a dollar sign as text, so a stored 20 is shown as "20
            // $".
            textViewBalance.setText(userSessionManager.getuserPrice() + " $");
            final ImageView imageViewUserType = (ImageView) convertView.findViewById(R.id.imageViewUserType);
            textViewUser.setText(userSessionManager.getUser_name());

            // The role picks both the badge icon and the accent colour of the balance and name.
            // Influencer colours are used in one branch and advertiser colours for every other
            // user.
            if (userSessionManager.isInfluencer() == true) {
                imageViewUserType.setImageResource(R.drawable.influncer_icon);
                textViewBalance.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
                textViewUser.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            } else {
                imageViewUserType.setImageResource(R.drawable.advertiser_icon);
                textViewBalance.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
                textViewUser.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            }

            final FrameLayout linearLayoutImage = (FrameLayout) convertView.findViewById(R.id.linearLayoutImage);
            final AVLoadingIndicatorView loadingimageView = (AVLoadingIndicatorView) convertView.findViewById(R.id.loadingimageView);
            final CircleImageView imageViewIcon = (CircleImageView) convertView.findViewById(R.id.imageViewCircleIcon);
            // The avatar starts hidden behind the loading indicator, with the item icon as its
            // image. The Picasso callbacks below, or the no-URL branch, reveal it.
            imageViewIcon.setVisibility(View.GONE);
            loadingimageView.setVisibility(View.VISIBLE);
            imageViewIcon.setImageResource(item.getIcon());

            // With no stored image URL no load is started, and the avatar is shown at once with
            // the item icon.
            if (!userSessionManager.getUser_image().equals("")) {
                // Loading is asynchronous: one of the two callbacks later swaps the loading
                // indicator for the avatar. A failed load shows no_image instead of the item icon.
                Picasso.with(this.context)
                        .load(userSessionManager.getUser_image())
                        .into(imageViewIcon, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageViewIcon.setVisibility(View.VISIBLE);
                                linearLayoutImage.setVisibility(View.VISIBLE);
                                loadingimageView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                imageViewIcon.setVisibility(View.VISIBLE);
                                linearLayoutImage.setVisibility(View.VISIBLE);
                                imageViewIcon.setImageResource(R.drawable.no_image);
                                loadingimageView.setVisibility(View.GONE);
                            }
                        });

            } else {
                imageViewIcon.setVisibility(View.VISIBLE);
                linearLayoutImage.setVisibility(View.VISIBLE);
                loadingimageView.setVisibility(View.GONE);
            }

            // The avatar border follows the same role colours as the balance and name text above.
            if (userSessionManager.isInfluencer()) {
                imageViewIcon.setBorderColor(context.getResources().getColor(R.color.colorPrimaryInf));

            } else {
                imageViewIcon.setBorderColor(context.getResources().getColor(R.color.colorPrimaryAdv));

            }
            // The role is read again at tap time, so the profile screen opened matches the session
            // as it is when tapped, not as it was when the row was drawn.
            linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // to MyProfile
                    if (userSessionManager.isInfluencer()) {
                        context.startActivity(new Intent(context, MyProfileInfActivity.class));
                    } else {
                        context.startActivity(new Intent(context, MyProfileAdvActivity.class));
                    }
                }
            });


        } else {
            // Any item other than profile gets the plain row, with its own icon and title and a
            // fixed side arrow.
            convertView = infalInflater.inflate(R.layout.fragment_more_detail_row, null);
            MyImageView imageViewIcon = (MyImageView) convertView.findViewById(R.id.imageViewIcon);
            MyImageView imageViewArrow = (MyImageView) convertView.findViewById(R.id.imageViewArrow);
            imageViewIcon.setImageResource(item.getIcon());
            imageViewArrow.setImageResource(R.drawable.more_arr);
            linearLayoutRow = (LinearLayout) convertView.findViewById(R.id.linearLayoutRow);
            linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final and captured per row, so each row's tap passes its own kind
                    // even after the linearLayoutRow field has moved on to a later row.
                    onClickRow(item.moreItem);
                }
            });
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            textViewTitle.setText(item.getTitle());
        }
        return convertView;
    }

    /**
     * Maps a child item kind to one screen and starts it with the adapter's context. No new-task
     * flag is added, so the context has to be an Activity. Kinds without a case here, such as
     * profile and logout, do nothing.
     */
    public void onClickRow(MoreItem item) {
        switch (item) {

            case savedCamp:
                context.startActivity(new Intent(context, MySavedCampaignsActivity.class));
                break;

            case ongoingCamp:
                context.startActivity(new Intent(context, OngoingCampaignsActivity.class));
                break;

            case CompletedCamp:
                context.startActivity(new Intent(context, CompletedCampaignsActivity.class));
                break;

            case Collaporation:
                context.startActivity(new Intent(context, MyCollaborationsActivity.class));
                break;

            case MyFavorite:
                context.startActivity(new Intent(context, MyFavoriteActivity.class));
                break;

            case AvailablePackages:
                context.startActivity(new Intent(context, AvailablePackagesActivity.class));
                break;

            case SocialProfiles:
                context.startActivity(new Intent(context, SocialProfileActivity.class));
                break;

            case Help:
                context.startActivity(new Intent(context, HelpAndSupportActivity.class));
                break;

            case billingAccount:
                context.startActivity(new Intent(context, BillingAccountsActivity.class));
                break;

            case balanceRecharge:
                context.startActivity(new Intent(context, BalanceRechargeActivity.class));
                break;
            case balanceClaim:
                context.startActivity(new Intent(context, BalanceClaimActivity.class));
                break;

            case paymentHistory:
                context.startActivity(new Intent(context, PaymentHistoryActivity.class));
                break;

            case refereFriend:
                context.startActivity(new Intent(context, ReferToFriendsActivity.class));
                break;

            case newCamp:
                context.startActivity(new Intent(context, NewCampaignAdvActivity.class));
                break;

            case MyPreviousCampaigns:
                context.startActivity(new Intent(context, PreviousCampaignsActivity.class));
                break;


            case RecommendedCampaigns:
                context.startActivity(new Intent(context, RecommendedCampaignsActivity.class));
                break;


            case LatestInvitations:
                context.startActivity(new Intent(context, LatestInvitationsActivity.class));
                break;


            case Campaigns:
                context.startActivity(new Intent(context, MyCampaignsActivity.class));
                break;


            case ViewedMyProfile:
                context.startActivity(new Intent(context, ViewedMyProfileActivity.class));
                break;

            case Account_Settings:
                context.startActivity(new Intent(context, AccountsSettingActivity.class));
                break;

        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Size of the header's child list. An empty list gives a group that expands to nothing.
        return headerList.get(groupPosition).getMoreDescription().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headerList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    /**
     * Unlike child rows, group rows reuse convertView when one is given, since all headers share a
     * single layout. The title, icon, arrow and click listener are all set again on every bind, so
     * a reused view shows the current header and not the one it last showed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final MoreHeaderDescription header = (MoreHeaderDescription) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_more_title_row, null);
        }
        MyTextView textViewTitle = (MyTextView) convertView.findViewById(R.id.textViewTitle);
        LinearLayout linearLayoutItem = (LinearLayout) convertView.findViewById(R.id.linearItem);
        // Only a logout header reacts to this listener. For any other header the tap does nothing
        // here.
        linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (header.moreItem == MoreItem.logout) {
                    // Confirm, then log out and send to login or saved accounts
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
                    alertDialogFragment.setMessage(context.getResources().getString(R.string.alert_logout_desc));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nulling the key, password, email and role ends the stored session.
                            // The cache, the notification count and the offline folder are then
                            // emptied too, so nothing from this account carries into the next one.
                            userSessionManager.setKeyApi(null);
                            userSessionManager.setPassword(null);
                            userSessionManager.setEmail(null);
                            userSessionManager.setUserType(null);
                            AppController.getInstance().clearCache();
                            GetDataListNotification.notificationCount="";
                            OfflineManager.deleteFolder(context);
                            Intent intent;
                            // The local account table is counted to choose the next screen: with
                            // no saved accounts the user goes to login, otherwise to the
                            // saved-account chooser. The database is opened here, on the click
                            // thread each time logout is confirmed; the one built before is closed.
                            if (dataBase != null)
                                dataBase.close();
                            // allowMainThreadQueries is what lets the count below run on the click
                            // thread, since Room otherwise rejects queries made on the main
                            // thread.
                            dataBase = Room.databaseBuilder(context, MyAppDataBase.class, "ralnotor.db").allowMainThreadQueries().build();
                            if (dataBase.accountDao().getUser().size() == 0) {
                                intent = new Intent(context, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK removes every screen of the
                                // current task before login opens, so Back cannot return into the
                                // logged-out session.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                // The chooser starts first, and finishAffinity then closes the
                                // current activity and those below it in its task that share its
                                // affinity. The cast needs the context to be an Activity.
                                intent = new Intent(context, ChoosedSavedAccountActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).finishAffinity();
                            }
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
            }
        });

        textViewTitle.setText(header.getTitel());
        MyImageView imageViewIcon = (MyImageView) convertView.findViewById(R.id.imageViewIcon);
        imageViewIcon.setImageResource(header.getIcon());
        MyImageView imageViewArrow = (MyImageView) convertView.findViewById(R.id.imageViewArrow);
        imageViewArrow.setImageResource(R.drawable.more_arr);
        // The arrow points up while the group is open and down while it is closed.
        if (isExpanded)
            imageViewArrow.setImageResource(R.drawable.more_up_arrow);
        else
            imageViewArrow.setImageResource(R.drawable.more_down_arrow);

        // The logout header overrides the up or down choice and shows the plain side arrow, so it
        // looks like the plain action rows.
        if (header.moreItem == MoreItem.logout) {
            imageViewArrow.setImageResource(R.drawable.more_arr);
        }

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions: a child's id is its index within its group, so children of
        // different groups share ids.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Every child reports as selectable, which lets the list deliver child taps. The rows here
        // also handle taps through their own listeners.
        return true;
    }

}
