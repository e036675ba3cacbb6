/*
 * Drives the More tab for each account type under Robolectric. more signs a user in and switches
 * to the tab. tap finds a menu row by its title resource in the adapter's groups and taps it as a
 * user would, through MoreRows. menuOpens checks that the menu holds exactly the listed rows and
 * that each one starts its expected screen. Started activities pile up in the shadow's queue, so
 * it is drained before a tap and the next entry is read right after it. Log out is followed
 * through its confirmation dialog, the stored API key and a fresh start of the splash screen.
 */
package com.ralnotor.ralnotor.Main.More;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.ChoosedSavedAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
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
import com.ralnotor.ralnotor.Main.More.ViewdMyProfile.ViewedMyProfileActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab: each account type's menu opens its screens; the unread-notification badge; log out. */
public class MoreFragmentTest extends AppTest {

    /** Signs the user in and opens the More tab. */
    public static MoreFragment more(Store.User u) {
        MainActivity main = signIn(u);
        // Signing in may already have started screens of its own; the loop below drains them, so
        // the next started activity a test reads comes from its own tap.
        click(main, R.id.navigation_more);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The tab's fragment is the one in frame_container; the cast fails if that click showed a
        // different fragment.
        return (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps the menu row with the given title (the profile row by its own area) and returns the screen it starts. */
    public static Intent tap(MoreFragment f, int title) {
        // Rows are matched by their title resource id, an int compared with ==, walking every
        // group and each of its children; the first match wins.
        MoreAdapter a = f.moreAdapter;
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++)
                if (((MoreDescription) a.getChild(g, c)).getTitle() == title) {
                    // shownRow scrolls the row into view; the packed position encodes group g and
                    // child c together.
                    View row = MoreRows.shownRow(f.expandableListView, ExpandableListView.getPackedPositionForChild(g, c));
                    // Some rows hold linearLayoutRow as their tap target and others only
                    // linearLayoutItem, so the id is picked by which one the row has; swipeTap
                    // first swipes open any SwipeLayout that hides it.
                    MoreRows.swipeTap(row, row.findViewById(R.id.linearLayoutRow) != null ? R.id.linearLayoutRow : R.id.linearLayoutItem);
                    // Only the next started activity is read; a tap that started nothing gives
                    // null here.
                    return shadowOf(f.getActivity()).getNextStartedActivity();
                }
        // Reached only when no group holds the title; the message shows the title's text rather
        // than its id.
        throw new AssertionError("no row " + f.getString(title));
    }

    /**
     * Takes title ids and activity classes in alternating order, then taps each title in turn and
     * compares the started component's class name with the paired class.
     */
    static void menuOpens(MoreFragment f, Object... titleAndScreen) {
        int rows = 0;
        for (int g = 0; g < f.moreAdapter.getGroupCount(); g++) rows += f.moreAdapter.getChildrenCount(g);
        // The total child count across all groups must equal the number of pairs, so an extra or a
        // missing row fails even when every listed row opens the right screen; for example, 28
        // arguments need 14 rows.
        assertEquals(titleAndScreen.length / 2, rows);
        for (int i = 0; i < titleAndScreen.length; i += 2)
            assertEquals(((Class<?>) titleAndScreen[i + 1]).getName(), tap(f, (Integer) titleAndScreen[i]).getComponent().getClassName());
    }

    /**
     * One notification is stored for the advertiser before sign-in, so the badge layout becomes
     * visible once the tab has loaded it and shows the count 1.
     */
    @Test
    public void advertiserMenuOpensEachScreenAndShowsTheUnreadBadge() throws Exception {
        Store.User u = account("adv@example.com", ADVERTISER);
        u.list("notifications").add(new JSONObject().put("sn_id", "1").put("sn_title", "Hello").put("redirect", "home"));
        MoreFragment f = more(u);
        // The badge appears only after the notifications load, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> f.layoutCount.getVisibility() == View.VISIBLE);
        assertEquals("1", f.textViewNotificationCount.getText().toString());
        // The advertiser's 14 pairs include new, ongoing, completed and saved campaigns and My
        // Favorite, and the advertiser's own profile screen.
        menuOpens(f, R.string.more_personal_profile, MyProfileAdvActivity.class,
                R.string.more_account_settings, AccountsSettingActivity.class, R.string.more_refere_to_friend, ReferToFriendsActivity.class,
                R.string.more_Who_Viewed_My_Profile, ViewedMyProfileActivity.class, R.string.more_new_campaigns, NewCampaignAdvActivity.class,
                R.string.more_ongoing_campaigns, OngoingCampaignsActivity.class, R.string.more_completed_campaigns, CompletedCampaignsActivity.class,
                R.string.more_saved_campaigns, MySavedCampaignsActivity.class, R.string.more_collaporation, MyCollaborationsActivity.class,
                R.string.MyFavorite, MyFavoriteActivity.class, R.string.more_upgrade_current_plan, AvailablePackagesActivity.class,
                R.string.more_balance_recharge, BalanceRechargeActivity.class, R.string.more_payment_history, PaymentHistoryActivity.class,
                R.string.more_help_support, HelpAndSupportActivity.class);
        // The notification header is clicked directly, with no swipe, and must start the
        // notifications screen, which is checked by its class name.
        assertTrue(f.linearLayoutNotification.performClick());
        assertEquals("com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity",
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The influencer's 15 pairs include billing accounts and balance claim, which the advertiser's
     * menu does not have.
     */
    @Test
    public void influencerMenuOpensEachScreenAndNoBadgeWithoutNotifications() throws Exception {
        MoreFragment f = more(account("inf2@example.com", INFLUENCER));
        menuOpens(f, R.string.more_personal_profile, MyProfileInfActivity.class,
                R.string.more_account_settings, AccountsSettingActivity.class, R.string.more_refere_to_friend, ReferToFriendsActivity.class,
                R.string.more_Who_Viewed_My_Profile, ViewedMyProfileActivity.class, R.string.more_recommended_campaigns, RecommendedCampaignsActivity.class,
                R.string.more_latest_invitations, LatestInvitationsActivity.class, R.string.more_MyCampaigns, MyCampaignsActivity.class,
                R.string.more_my_previous_campaigns, PreviousCampaignsActivity.class, R.string.more_collaporation, MyCollaborationsActivity.class,
                R.string.more_upgrade_current_plan, AvailablePackagesActivity.class, R.string.more_billing_account, BillingAccountsActivity.class,
                R.string.more_balance_recharge, BalanceRechargeActivity.class, R.string.more_balance_claim, BalanceClaimActivity.class,
                R.string.more_payment_history, PaymentHistoryActivity.class, R.string.more_help_support, HelpAndSupportActivity.class);
        // With no stored notifications the badge layout is INVISIBLE rather than GONE, and its
        // count text is not shown.
        assertEquals(View.INVISIBLE, f.layoutCount.getVisibility());
        assertFalse(f.textViewNotificationCount.isShown());
    }

    @Test
    public void logOutAfterConfirmingThenTheNextStartAsksToSignIn() throws Exception {
        MoreFragment f = more(account("out@example.com", ADVERTISER));
        MoreAdapter a = f.moreAdapter;
        // The log out row is the header of the last group, so it is reached by a group position
        // rather than a child position.
        View logout = MoreRows.shownRow(f.expandableListView, ExpandableListView.getPackedPositionForGroup(a.getGroupCount() - 1));
        MoreRows.swipeTap(logout, R.id.linearItem);
        // The confirmation is whatever dialog Robolectric saw opened last; its message must be the
        // log out text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(f.getString(R.string.alert_logout_desc), ((TextView) confirm.findViewById(R.id.textViewMessage)).getText().toString());
        // Cancel must start nothing, which the null next started activity proves.
        MoreRows.swipeTap(confirm.getWindow().getDecorView(), R.id.buttonCancel);
        assertEquals(null, shadowOf(f.getActivity()).getNextStartedActivity());
        // The row is tapped again for a new dialog, and this time the dialog is confirmed with OK.
        MoreRows.swipeTap(logout, R.id.linearItem);
        MoreRows.swipeTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.buttonOk);
        // A confirmed log out leads to the saved-account chooser and finishes the main activity.
        next(f.getActivity(), ChoosedSavedAccountActivity.class);
        assertTrue(f.getActivity().isFinishing());
        // The stored API key is cleared to null, and a freshly opened splash screen then also goes
        // to the chooser instead of the main screen.
        assertEquals(null, new ShearedPreference(f.getActivity()).getApiKey());
        next(open(SplashScreenActivity.class, null), ChoosedSavedAccountActivity.class);
    }
}
