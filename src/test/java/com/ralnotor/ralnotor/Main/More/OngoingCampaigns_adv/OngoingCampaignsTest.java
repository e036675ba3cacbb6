/*
 * Drives OngoingCampaignsActivity end to end against the fake backend. Each test seeds an
 * advertiser's campaigns and their interests, invites or collabs through backend.Campaigns. It
 * then opens the screen through open and switches pages with tab. Row menu items are picked
 * through menu and confirmation dialogs are accepted through ok. Afterwards the test reads the
 * same JSON objects back to see what the screen's requests changed. The last test instead reaches
 * the screen from the notifications list.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.Main.NotificationsTest;
import com.ralnotor.ralnotor.Main.Ui;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.InfluencerSearchFragment;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover.InvitesInfluencersActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks.TasksActivity;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;


import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advertiser's ongoing campaigns: the Live, Discover and Agent tabs, completing a campaign, assigning it to an
 *  interested influencer, the invites sent, inviting more, each influencer's task progress and profile, and the tab
 *  a notification opens. */
public class OngoingCampaignsTest extends MoreAreaTest {

    /**
     * Signs the advertiser in and opens the ongoing-campaigns row of the More tab, returning the
     * started activity.
     */
    static OngoingCampaignsActivity open(Store.User adv) {
        return MoreRows.open(signIn(adv), R.string.more_ongoing_campaigns, OngoingCampaignsActivity.class);
    }

    /** The list of the tab (0 Live, 1 Discover, 2 Agent), shown. */
    static RecyclerView tab(OngoingCampaignsActivity screen, int index) {
        // Selecting the page is required first, or the fragment behind index may not have a view
        // and getView would return null.
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        // The condition is already true, so this wait only gives the looper a turn to build the
        // selected page before it is read.
        waitFor(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads a page's whole visible text without switching to it, for empty-state and row text on a
     * page already shown.
     */
    static String shownIn(OngoingCampaignsActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return shown(((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView());
    }

    /**
     * Opens the row's overflow popup and clicks the item at that position. In these tests 0 opens
     * tasks, 1 opens the invite search and 2 completes the campaign.
     */
    static void menu(RecyclerView list, int row, int item) {
        assertTrue(row(list, row).findViewById(R.id.linearLayoutMenu).performClick());
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item));
    }

    /**
     * Confirms whichever dialog MoreRows.dialog finds by tapping its buttonOk.
     */
    static void ok() {
        click(MoreRows.dialog(Dialog.class).findViewById(R.id.buttonOk));
    }

    @Test
    public void eachTabListsItsCampaignsTenAPage() throws Exception {
        Store.User adv = account("ong1@example.com", ADVERTISER);
        // Twelve live campaigns make a full page of ten plus a second page of two.
        for (int i = 1; i <= 12; i++) Campaigns.create(backend, adv, "Live " + i, "1", "");
        // cd_save_type "3" routes this campaign to Discover only; the Live count of 12 proves it
        // is not listed there.
        Campaigns.create(backend, adv, "Invite only", "2", "50").put("cd_save_type", "3");
        // The completed campaign must appear in no tab: Live stays at 12, Discover at 1 and Agent
        // shows its empty text.
        Campaigns.create(backend, adv, "Done", "1", "").put("cd_is_completed", "1");
        OngoingCampaignsActivity screen = open(adv);
        RecyclerView live = tab(screen, 0);
        // At least 10, because the second page may already be loading when the first arrives.
        waitFor(() -> live.getAdapter().getItemCount() >= 10);
        scrollThrough(live);
        // Newest first: Live 12 sits at row 0 and Live 1 at the last index, 11.
        waitFor(() -> rowText(live, 11).contains("Live 1|"));
        assertEquals(12, live.getAdapter().getItemCount());
        assertTrue(shown(row(live, 0)).contains("Live 12|"));

        RecyclerView discover = tab(screen, 1);
        waitFor(() -> discover.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(discover, 0)).contains("Invite only|"));
        tab(screen, 2);
        waitFor(() -> shownIn(screen, 2).contains(screen.getString(R.string.Agent_campaign_is_empty)));
    }

    @Test
    public void completeACampaign() throws Exception {
        Store.User adv = account("ong2@example.com", ADVERTISER);
        JSONObject c = Campaigns.create(backend, adv, "Summer", "1", "");
        RecyclerView live = tab(open(adv), 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        // Item 2 completes the campaign. After confirming, both the backend flag and the row's
        // removal from Live are awaited.
        menu(live, 0, 2);
        ok();
        waitFor(() -> c.optString("cd_is_completed").equals("1") && live.getAdapter().getItemCount() == 0);
    }

    @Test
    public void assignTheCampaignToAnInterestedInfluencer() throws Exception {
        // Two interests, Ann quoting 150 and Bob 90. Ann gets a full name so her row can be found
        // by it; she is expected at row 0.
        Store.User adv = account("ong3@example.com", ADVERTISER), ann = account("ann3@example.com", INFLUENCER), bob = account("bob3@example.com", INFLUENCER);
        ann.info.put("full_name", "Ann Lee");
        JSONObject c = Campaigns.create(backend, adv, "Summer", "1", "");
        Campaigns.addPart(backend, c, "interests", ann, "150");
        Campaigns.addPart(backend, c, "interests", bob, "90");
        RecyclerView live = tab(open(adv), 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(live, 0)).contains("Summer|"));
        assertTrue(row(live, 0).findViewById(R.id.linearLayoutInterested).performClick());
        Dialog interested = ShadowDialog.getLatestDialog();
        RecyclerView rows = interested.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(shown(row(rows, 0)).contains("Ann Lee|"));
        // An interested row offers Assign and Collaborate but no Delete, and the dialog's empty
        // placeholder stays hidden while rows exist.
        assertTrue(shown(row(rows, 0)).contains("150 $ quoted|Assign Campaign|Collaborate|"));
        assertFalse(shown(row(rows, 0)).contains("Delete|"));
        assertFalse(interested.findViewById(R.id.linearItemEmpty).isShown());

        // Assigning Ann moves her from interests to collabs with her quoted 150 and status "1".
        // Only Bob's interest remains, so the dialog drops to one row.
        assertTrue(row(rows, 0).findViewById(R.id.linearLayoutAssignCampaign).performClick());
        ok();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        JSONObject collab = Campaigns.partOf(c, "collabs", ann);
        assertEquals("150", collab.getString("price"));
        assertEquals("1", collab.getString("status"));
        assertEquals(1, c.getJSONArray("interests").length());
    }

    @Test
    public void assigningAnInfluencerWhoWithdrewIsRefused() throws Exception {
        Store.User adv = account("ong7@example.com", ADVERTISER), ann = account("ann7@example.com", INFLUENCER);
        JSONObject c = Campaigns.create(backend, adv, "Spring", "1", "");
        Campaigns.addPart(backend, c, "interests", ann, "150");
        RecyclerView live = tab(open(adv), 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        assertTrue(row(live, 0).findViewById(R.id.linearLayoutInterested).performClick());
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Removing the interest after the dialog loaded leaves a stale row. Assigning from it must
        // be refused with a toast, keep the row and create no collab.
        c.getJSONArray("interests").remove(0);
        assertTrue(row(rows, 0).findViewById(R.id.linearLayoutAssignCampaign).performClick());
        ok();
        waitFor(() -> "This influencer is no longer interested".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(0, c.getJSONArray("collabs").length());
    }

    @Test
    public void seeTheInvitesDeleteOneAndInviteMore() throws Exception {
        Store.User adv = account("ong4@example.com", ADVERTISER), ann = account("ann4@example.com", INFLUENCER), bob = account("bob4@example.com", INFLUENCER);
        JSONObject c = Campaigns.create(backend, adv, "Autumn", "2", "80");
        // Ann's invite is pending (status "0") and Bob's has status "1"; deleting row 0 removes
        // Ann and leaves Bob.
        Campaigns.addPart(backend, c, "invites", ann, "80").put("status", "0");
        Campaigns.addPart(backend, c, "invites", bob, "80").put("status", "1");
        OngoingCampaignsActivity screen = open(adv);
        RecyclerView live = tab(screen, 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        assertTrue(row(live, 0).findViewById(R.id.linearLayoutInvites).performClick());
        Dialog invites = ShadowDialog.getLatestDialog();
        RecyclerView rows = invites.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        MoreRows.swipeTap(row(rows, 0), R.id.linearLayoutDelete);
        ok();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        JSONArray left = c.getJSONArray("invites");
        assertEquals(bob.id, left.getJSONObject(0).getString("inf_id"));
        assertEquals(1, left.length());
        // The invites dialog is dismissed so the Live row's menu can be reached again.
        invites.dismiss();

        // Item 1 opens the invite search, which must carry this campaign as a serialized
        // MyCampaignsObject with the same cd_id and host InfluencerSearchFragment.
        menu(live, 0, 1);
        InvitesInfluencersActivity search = next(screen, InvitesInfluencersActivity.class);
        assertEquals(c.getString("cd_id"), ((MyCampaignsObject) search.getIntent().getSerializableExtra("myCampaignsObject")).getId());
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof InfluencerSearchFragment);
    }

    @Test
    public void deleteTwoInvitesBeforeTheRepliesCome() throws Exception {
        Store.User adv = account("ong9@example.com", ADVERTISER), ann = account("ann9@example.com", INFLUENCER),
                bob = account("bob9@example.com", INFLUENCER), cat = account("cat9@example.com", INFLUENCER);
        ann.info.put("full_name", "Ann Lee");
        bob.info.put("full_name", "Bob Ray");
        cat.info.put("full_name", "Cat Doe");
        JSONObject c = Campaigns.create(backend, adv, "Autumn", "2", "80");
        // Three pending invites added in the order Ann, Bob, Cat; the first two rows are deleted,
        // so Cat must be the one left.
        for (Store.User u : new Store.User[]{ann, bob, cat}) Campaigns.addPart(backend, c, "invites", u, "80").put("status", "0");
        RecyclerView live = tab(open(adv), 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        click(row(live, 0).findViewById(R.id.linearLayoutInvites));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertTrue(shown(row(rows, 0)).contains("Ann Lee|") && shown(row(rows, 1)).contains("Bob Ray|"));
        // Both rows swiped open first; then each delete is confirmed without idling the main looper, where replies come.
        View[] delete = {MoreRows.swipe(row(rows, 0), R.id.linearLayoutDelete), MoreRows.swipe(row(rows, 1), R.id.linearLayoutDelete)};
        for (View d : delete) {
            // A positive width shows the swipe actually laid out the delete button before it is
            // clicked.
            assertTrue("not shown", d.isShown() && d.getWidth() > 0 && d.performClick());
            View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk);
            assertTrue("not shown", confirm.isShown() && confirm.performClick());
        }
        // Both deletions must reach the backend and the list; one being lost would leave two
        // invites and two rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && c.optJSONArray("invites").length() == 1);
        assertEquals(cat.id, c.getJSONArray("invites").getJSONObject(0).getString("inf_id"));
        String left = shown(row(rows, 0));
        assertTrue(left, left.contains("Cat Doe|"));
    }

    @Test
    public void eachInfluencersTaskProgressAndProof() throws Exception {
        Store.User adv = account("ong5@example.com", ADVERTISER), ann = account("ann5@example.com", INFLUENCER);
        ann.info.put("full_name", "Ann Lee");
        JSONObject c = Campaigns.create(backend, adv, "Winter", "1", "");
        // Campaigns.task builds the new task object and put appends it to task_lists.
        c.getJSONArray("task_lists").put(Campaigns.task(backend, "Post a story", "2030-02-01 10:00"));
        // The adapter later shows two tasks with Post a story second and without proof. So index 0
        // is another task already on the campaign, and Ann's proof attaches to it, which makes row
        // 0 the one with an enabled proof button.
        String first = c.getJSONArray("task_lists").getJSONObject(0).getString("cdtd_id");
        Campaigns.addPart(backend, c, "collabs", ann, "120").put("status", "1")
                .put("proofs", new JSONArray().put(new JSONObject().put("cdft_id", first).put("cdft_proof", "https://example.com/p/1")));
        OngoingCampaignsActivity screen = open(adv);
        RecyclerView live = tab(screen, 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        menu(live, 0, 0);
        TasksActivity tasks = next(screen, TasksActivity.class);
        RecyclerView people = tasks.findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        // The row shows ann5 rather than the full name set above; the profile link below ends with
        // the same text.
        assertTrue(shown(row(people, 0)).contains("ann5|"));
        assertTrue(shown(row(people, 0)).contains("Ongoing|"));
        RecyclerView taskRows = row(people, 0).findViewById(R.id.recyclerView);
        // Two task rows for the one collaborator: the earlier task with proof and the added one
        // without.
        assertEquals(2, taskRows.getAdapter().getItemCount());
        assertTrue(shown(row(taskRows, 1)).contains("Post a story|2030-02-01 10:00|No Proof Uploaded|"));
        View proof = row(taskRows, 0).findViewById(R.id.buttonStatusProof);
        assertTrue(proof.isEnabled());
        assertTrue(proof.performClick());
        // The proof button opens a WebViewActivity titled "Proof" that loads the link stored as
        // cdft_proof.
        WebViewActivity page = next(tasks, WebViewActivity.class);
        assertTrue(page.textViewTitle.isShown());
        assertEquals("Proof", page.textViewTitle.getText().toString());
        assertEquals("https://example.com/p/1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Tapping the collaborator's row opens ViewProfileActivity, whose web view loads the
        // backend's base URL followed by ann5.
        View influencer = row(people, 0).findViewById(R.id.linearLayoutItem);
        assertTrue(influencer.isShown() && influencer.performClick());
        WebView profile = next(tasks, ViewProfileActivity.class).findViewById(R.id.webView);
        waitFor(() -> shadowOf(profile).getLastLoadedUrl() != null);
        assertEquals(backend.baseUrl() + "ann5", shadowOf(profile).getLastLoadedUrl());
    }

    @Test
    public void anInterestNotificationOpensTheTabThatListsTheCampaign() throws Exception {
        Store.User adv = account("ong8@example.com", ADVERTISER), ann = account("ann8@example.com", INFLUENCER);
        JSONObject c = Campaigns.create(backend, adv, "Agency", "3", "500");
        // The influencer posts an interest in the campaign through the backend endpoint, which is
        // what creates the advertiser's notification.
        post(ann, "inf_discovery/intrest_camgn_action", "camp_id", c.getString("cd_id"), "act_status", "1", "camp_price", "");
        NotificationsActivity notifications = NotificationsTest.openList(signIn(adv));
        RecyclerView list = notifications.findViewById(R.id.recycler_notification);
        waitFor(() -> rowText(list, 0).contains("ann8 is interested in Agency"));
        Ui.tapRow(list, 0);
        OngoingCampaignsActivity screen = next(notifications, OngoingCampaignsActivity.class);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The notification opens the pager on page 2, Agent, and the campaign's name must appear
        // there.
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> shownIn(screen, 2).contains("Agency|"));
    }

    @Test
    public void tasksOfACampaignNobodyWorksOnShowTheEmptyState() throws Exception {
        Store.User adv = account("ong6@example.com", ADVERTISER);
        // A campaign with no collaborators, so the tasks screen has no one to list.
        Campaigns.create(backend, adv, "Quiet", "1", "");
        OngoingCampaignsActivity screen = open(adv);
        RecyclerView live = tab(screen, 0);
        waitFor(() -> live.getAdapter().getItemCount() == 1);
        menu(live, 0, 0);
        TasksActivity tasks = next(screen, TasksActivity.class);
        // With nobody working on it, the tasks screen's progress view shows its empty-state title
        // instead of a list.
        waitFor(() -> shown(tasks.findViewById(R.id.progressActivity)).contains(tasks.getString(R.string.progressActivityEmptyTitlePlaceholder)));
    }
}
