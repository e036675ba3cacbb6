/*
 * Drives the advertiser's Discovery screens end to end against the in-memory backend store. Each
 * test seeds influencer accounts through influencer and audience, signs an advertiser in and
 * clicks through the app's own activities and fragments. It then checks both what the views show
 * and what the store recorded, such as searches, group members, invites and audience requests. The
 * @Before hook trims the store that the tests share, so counts and name lists depend only on the
 * current test. Conditions that settle later are polled with waitFor rather than asserted at once.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite.AddFavoriteDialogActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographyDetails.AudienceDemographyDetailsActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographyFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.InfAboutActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfluencerDetailsActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.ProposeDialog;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyFavorite.AddMyFavoriteDialog.AddMyFavoriteDialog;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover.InvitesInfluencersActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.OngoingCampaignsActivity;
import com.ralnotor.ralnotor.Main.Ui;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.Arrays;

import backend.Campaigns;
import backend.DashboardRoutes;
import backend.Store;

import static com.ralnotor.ralnotor.Main.More.MoreAreaTest.pickImage;
import static com.ralnotor.ralnotor.Main.More.MoreAreaTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The advertiser's Discovery tab: influencer and audience search behind the plan, filters, favourite groups,
 *  proposals, messages, an influencer's profile and audience demographics. */
public class DiscoveryTest extends AppTest {

    /**
     * Positions of the two search pages in the Discovery tab's child fragment list; page uses them
     * as indexes.
     */
    static final int SEARCH = 0, AUDIENCE = 1;

    /** The store lives as long as the class: each test starts with only its own influencers and no brands. */
    @Before
    public void onlyNewInfluencers() {
        // Without this, influencers from earlier tests would show up in searches and change totals
        // such as the "13" and name strings such as "Max Male,Fay Female,Flo Female,".
        backend.store.users.removeIf(u -> u.type.equals(INFLUENCER));
        // Only influencers are removed, so advertisers from earlier tests remain; clearing their
        // brands keeps the profile's brand affinities limited to what the current test adds.
        for (Store.User u : backend.store.users) u.list("brands").clear();
    }

    /** An influencer as their own flows leave them: name, country, gender ("1" male, "2" female), price and an
     *  Instagram account with its followers. */
    static Store.User influencer(String name, String gender, long followers) throws Exception {
        Store.User u = account(name.toLowerCase().replace(' ', '.') + "@example.com", INFLUENCER);
        u.info.put("full_name", name).put("country_name", "Kuwait").put("gender", gender).put("user_price", "150");
        // Followers are stored as a string, so 500 becomes "500"; the account id comes from the
        // store's "social_account" counter, keeping ids distinct.
        u.list("ind_accounts").add(new JSONObject().put("id", backend.store.nextId("social_account")).put("smedia_uname", name)
                .put("total_followers", String.valueOf(followers)).put("external_url", "https://instagram.example/" + u.id)
                .put("smedia_detail", new JSONObject().put("sm_name", "Instagram").put("smedia_image", "sm_instagram.png")));
        return u;
    }

    /** The audience demographics an influencer's own flow brought. */
    static void audience(Store.User u) throws Exception {
        // The tests later look for these exact strings: "60%" and "40%" in the gender texts, two
        // age bands in the gender bar chart, "Kuwait : 70%" and "United Kingdom|20%|" in the
        // country rows, and "Kuwait 70%" in the PDF.
        u.list("audience").add(new JSONObject().put("gendersplit", new JSONObject().put("male", "60%").put("female", "40%"))
                .put("audience_credibility", "85%")
                .put("age", new JSONArray().put(new JSONObject().put("name", "18-24").put("male", "35%").put("female", "25%"))
                        .put(new JSONObject().put("name", "25-34").put("male", "25%").put("female", "15%")))
                .put("interest", new JSONArray().put(new JSONObject().put("name", "Fashion").put("value", "40%")))
                .put("country", new JSONArray().put(new JSONObject().put("name", "Kuwait").put("value", "70%"))
                        .put(new JSONObject().put("name", "United Kingdom").put("value", "20%"))));
    }

    /** The search page (SEARCH or AUDIENCE) of the Discovery tab. */
    static View page(MainActivity main, int page) {
        // The bottom bar item is tapped on every call, so asking for the second page after the
        // first taps the same tab again.
        click(main, R.id.navigation_discovery);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Relies on the child fragment manager listing the two pages in SEARCH, AUDIENCE order;
        // the page's root view is returned.
        return ((InfluencerDiscoveryFragment) tab).getChildFragmentManager().getFragments().get(page).getView();
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The names the list's rows show (rows still loading and the footer show none). */
    static String names(View page) {
        StringBuilder s = new StringBuilder();
        // The adapter is read again on each pass, and a null adapter ends the loop, so a list that
        // is not yet set up yields "".
        for (int i = 0; list(page).getAdapter() != null && i < list(page).getAdapter().getItemCount(); i++) {
            TextView name = MoreRows.row(list(page), i).findViewById(R.id.textViewName);
            // Each name is followed by a comma, so two rows give "Ann Lee,Bob Ray,". Callers
            // compare with equals, endsWith or contains, which needs that trailing comma.
            if (name != null && name.getText().length() > 0) s.append(name.getText()).append(",");
        }
        return s.toString();
    }

    /** Taps the row's menu, then the menu's item. */
    static void menu(View page, int row, int item) {
        // The item index counts from the top of the popup that opens; in the tests, 0 adds the
        // row's influencer to a group and 1 opens a chat with them.
        assertTrue(MoreRows.row(list(page), row).findViewById(R.id.LinearLayoutMenu).performClick());
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item));
        // An always-true condition, so waitFor returns after one pass and the popup's click can
        // finish before the caller goes on.
        waitFor(() -> true);
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAPaidPlanBothSearchesShowTheUpgradeViewAndTheBadgeCountsNotifications() throws Exception {
        // markPaid is never called for this advertiser, which is what brings up the upgrade view
        // on both pages.
        Store.User adv = account("unpaid@example.com", ADVERTISER);
        // Exactly one notification is created, so the badge is expected to read "1".
        DashboardRoutes.notify(backend, adv, influencer("Ann Lee", "2", 500), "A message", "collaborations", "");
        MainActivity main = signIn(adv);
        for (int p : new int[]{SEARCH, AUDIENCE}) {
            View page = page(main, p);
            waitFor(() -> shown(page).contains(main.getString(R.string.title_upgrade_package)));
            // The filter button layout stays hidden while the plan blocks searching.
            assertEquals(View.GONE, page.findViewById(R.id.linearLayoutFab).getVisibility());
        }
        InfluencerDiscoveryFragment tab = (InfluencerDiscoveryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Waits for the badge to be filled in before reading it.
        waitFor(() -> tab.textViewNotificationCount.length() > 0);
        assertEquals("1", tab.textViewNotificationCount.getText().toString());
        assertEquals(View.VISIBLE, tab.layoutCount.getVisibility());
        // The button in the progress view's upgrade state is expected to start the packages
        // screen.
        MoreRows.stateButton(page(main, SEARCH).findViewById(R.id.progressActivity)).performClick();
        assertEquals(AvailablePackagesActivity.class.getName(), Ui.started(main).getComponent().getClassName());
    }

    @Test
    public void searchPagesWithItsFooterAndAudienceSearchOnlyFindsAudiences() throws Exception {
        Store.User adv = account("search@example.com", ADVERTISER);
        markPaid(adv, "9");
        // Twelve influencers without audience data plus one with it, 13 in all, with followers 100
        // through 1200 in creation order.
        for (int i = 1; i <= 12; i++) influencer("Inf " + i, "1", 100L * i);
        audience(influencer("Aud One", "2", 50));
        MainActivity main = signIn(adv);
        View search = page(main, SEARCH), audience = page(main, AUDIENCE);
        // Eleven adapter items means ten influencer rows plus the footer at position 10. The
        // audience page must list only "Aud One", the one influencer with audience data.
        waitFor(() -> list(search).getAdapter() != null && list(search).getAdapter().getItemCount() == 11 && names(audience).equals("Aud One,"));
        assertEquals("13", text(search, R.id.textViewTotal));
        assertEquals("1", text(audience, R.id.textViewTotal));
        // One recorded search for each page; the same count after loading more shows that paging
        // records no new search.
        assertEquals(2, adv.list("searches").size());
        // The "|" after the name keeps "Inf 1" from also matching "Inf 10", "Inf 11" or "Inf 12".
        assertTrue(shown(MoreRows.row(list(search), 0)).contains("Inf 1|"));
        // Position 10 is the footer, whose button loads the next page.
        MoreRows.row(list(search), 10).findViewById(R.id.buttonLoading).performClick();
        // Fourteen items means all 13 influencers plus the footer.
        waitFor(() -> list(search).getAdapter().getItemCount() == 14);
        assertTrue(names(search).endsWith("Inf 11,Inf 12,Aud One,"));
        assertEquals(2, adv.list("searches").size());
    }

    @Test
    public void filtersNarrowTheSearchAndNoMatchShowsTheEmptyState() throws Exception {
        Store.User adv = account("filters@example.com", ADVERTISER);
        markPaid(adv, "9");
        influencer("Max Male", "1", 900);
        influencer("Fay Female", "2", 300);
        influencer("Flo Female", "2", 700);
        MainActivity main = signIn(adv);
        View search = page(main, SEARCH);
        // With no filter, the list keeps creation order.
        waitFor(() -> names(search).equals("Max Male,Fay Female,Flo Female,"));

        FiltrationCriteriaActivity filter = filter(main, search);
        // Choices are positions in each filter's selection list.
        choose(filter, "Gender", 1);
        choose(filter, "Social Reach", 0);
        click(filter, R.id.linearLayoutSave);
        backTo(main);
        // Only the two female influencers remain, now with Flo (700 followers) before Fay (300).
        waitFor(() -> names(search).equals("Flo Female,Fay Female,"));

        filter = filter(main, search);
        choose(filter, "Social Media", 0);
        click(filter, R.id.linearLayoutSave);
        backTo(main);
        // Once the added Social Media choice matches nobody, the empty-state placeholder replaces
        // the list.
        waitFor(() -> shown(search).contains(main.getString(R.string.progressActivityEmptyTitlePlaceholder)));
    }

    static FiltrationCriteriaActivity filter(MainActivity main, View search) {
        // The search page's floating button opens the criteria screen.
        assertTrue(search.findViewById(R.id.fab).performClick());
        FiltrationCriteriaActivity filter = next(main, FiltrationCriteriaActivity.class);
        // Waits until the criteria list has an adapter, so choose can look through its rows.
        waitFor(() -> ((RecyclerView) filter.findViewById(R.id.recyclerView)).getAdapter() != null);
        return filter;
    }

    /** Picks the choice of the filter's row with the title. */
    static void choose(FiltrationCriteriaActivity filter, String title, int choice) {
        RecyclerView rows = filter.findViewById(R.id.recyclerView);
        // Stops at the first row whose title matches, so a later row with the same title is never
        // reached.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            if (text(MoreRows.row(rows, i), R.id.textViewTitle).equals(title)) {
                assertTrue(MoreRows.row(rows, i).findViewById(R.id.item).performClick());
                SelectListDialog dialog = MoreRows.dialog(SelectListDialog.class);
                // The choice indexes rows of the selection dialog's list, not the option's value.
                MoreRows.row(dialog.findViewById(R.id.recyclerView), choice).findViewById(R.id.item).performClick();
                assertTrue(dialog.findViewById(R.id.buttonOk).performClick());
                return;
            }
        // Fails when no criteria row carries the title, so a renamed row shows up at once instead
        // of being silently skipped.
        throw new AssertionError("no filter " + title);
    }

    /** The main screen comes back to the front after a screen it started closes. */
    static void backTo(MainActivity main) {
        // Pausing and then resuming the main screen mimics its return to the front; the filter
        // test depends on this to see the list rebuilt with the saved criteria.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> true);
    }

    /** The favourite groups dialog the screen shows, once its groups are loaded. */
    static AddFavoriteDialogActivity groups(AppCompatActivity a) {
        // The group list and the create-group dialog are shown under the same tag, so the
        // instanceof check waits until the tag holds the group list.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog") instanceof AddFavoriteDialogActivity);
        AddFavoriteDialogActivity groups = (AddFavoriteDialogActivity) a.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog");
        // Waits until the loading row is gone, so callers see either the empty state or the loaded
        // groups.
        waitFor(() -> groups.getView().findViewById(R.id.linearItemLoading).getVisibility() != View.VISIBLE);
        return groups;
    }

    /** Picks the dialog's only group and confirms. */
    static void pick(AddFavoriteDialogActivity groups) {
        RecyclerView rows = groups.getView().findViewById(R.id.recyclerView);
        // Waits for exactly one group; a second group would make this wait time out.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(MoreRows.row(rows, 0).findViewById(R.id.linearLayoutItem).performClick());
        waitFor(() -> true);
        // Picking a group brings up a confirmation, and its OK button adds the influencer.
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
    }

    @Test
    public void addToAGroupMadeFromTheProfileThenFromTheListAndMessageOne() throws Exception {
        Store.User adv = account("groups@example.com", ADVERTISER), ann = influencer("Ann Lee", "2", 500), bob = influencer("Bob Ray", "1", 400);
        markPaid(adv, "9");
        MainActivity main = signIn(adv);
        View search = page(main, SEARCH);
        waitFor(() -> names(search).equals("Ann Lee,Bob Ray,"));
        // Row 1 is Bob, so Bob is added first from his profile.
        InfAboutActivity about = about(main, search, 1);
        click(about.findViewById(R.id.linearLayoutFavorite));
        AddFavoriteDialogActivity groups = groups(about);
        // The advertiser has no groups yet, so the dialog shows its empty state with the create
        // button.
        assertEquals(View.VISIBLE, groups.getView().findViewById(R.id.linearItemEmpty).getVisibility());
        assertTrue(groups.getView().findViewById(R.id.buttonCreateNewGroup).performClick());
        // The create dialog takes the same tag, replacing the group list under it.
        waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog") instanceof AddMyFavoriteDialog);
        AddMyFavoriteDialog create = (AddMyFavoriteDialog) about.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog");
        create.editTextCampaignName.editText.setText("Stars");
        assertTrue(create.linearLayoutAddImage.performClick());
        // The chosen image is passed straight into the dialog's onActivityResult with its own
        // request code.
        pickImage(about.getSupportFragmentManager(), data -> create.onActivityResult(AddMyFavoriteDialog.PICK_FROM_Favorite, Activity.RESULT_OK, data));
        // Waits until the image name is set before confirming.
        waitFor(() -> !create.imageName.isEmpty());
        assertTrue(create.buttonOk.performClick());
        // The group list dialog from before is used again, now holding the new group "Stars".
        pick(groups);
        // The members array is fetched once and its length is then polled, so the wait only
        // succeeds if the store appends to this same array.
        JSONArray members = adv.list("fav_groups").get(0).getJSONArray("members");
        waitFor(() -> members.length() == 1);
        assertEquals(bob.id, members.getJSONObject(0).getString("inf_id"));

        // Finishing the profile and resuming the main screen brings the search list back to the
        // front.
        about.finish();
        backTo(main);
        menu(search, 0, 0);
        // This time the group dialog is shown on the main screen, reached from the row menu.
        pick(groups(main));
        waitFor(() -> members.length() == 2);
        // Ann is appended after Bob, at index 1.
        assertEquals(ann.id, members.getJSONObject(1).getString("inf_id"));

        menu(search, 0, 1);
        Intent chat = Ui.started(main);
        assertEquals(MyCollaborationsDetailsActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is opened for Ann, with her id as get_for_id and the influencer type as
        // inf_type.
        assertEquals(ann.id, chat.getStringExtra("get_for_id"));
        assertEquals(INFLUENCER, chat.getStringExtra("inf_type"));
    }

    /** The influencer search of a campaign, as "Invites" in the menu of its row of the ongoing campaigns opens it. */
    static View invite(MainActivity main, String campaign) {
        // Reached through the "More" area's ongoing campaigns row; page 0 of its pager holds the
        // campaign list.
        OngoingCampaignsActivity ongoing = MoreRows.open(main, R.string.more_ongoing_campaigns, OngoingCampaignsActivity.class);
        View live = ((FragmentPagerAdapter) ((ViewPager) ongoing.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        waitFor(() -> names(live).contains(campaign + ","));
        // Splitting the names gives the campaign's position. That matches the row position only
        // while every row before it shows a name and no campaign name has a comma.
        int row = Arrays.asList(names(live).split(",")).indexOf(campaign);
        assertTrue(MoreRows.row(list(live), row).findViewById(R.id.linearLayoutMenu).performClick());
        // Item 1 of the row's menu opens the invite search for that campaign.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1));
        InvitesInfluencersActivity a = next(ongoing, InvitesInfluencersActivity.class);
        View search = a.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        // Waits for "Ann Lee" in the invite list, so callers must have seeded an influencer with
        // that name.
        waitFor(() -> names(search).contains("Ann Lee,"));
        return search;
    }

    @Test
    public void proposeAFixedAndANegotiableCampaignAndASecondProposalIsRefused() throws Exception {
        Store.User adv = account("propose@example.com", ADVERTISER), ann = influencer("Ann Lee", "2", 500);
        markPaid(adv, "9");
        // "Summer" is created with an empty price and "Winter" with "150"; the propose dialog
        // fills in Winter's stored price.
        JSONObject fixed = Campaigns.create(backend, adv, "Summer", "1", ""), priced = Campaigns.create(backend, adv, "Winter", "2", "150");
        MainActivity main = signIn(adv);
        View search = invite(main, "Summer");
        // On this campaign's invite list, the view with this id proposes the campaign, and a
        // confirmation comes first.
        assertTrue(MoreRows.row(list(search), 0).findViewById(R.id.linearLayoutAudienceDempgraphics).performClick());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        waitFor(() -> fixed.optJSONArray("invites").length() == 1);
        assertEquals(ann.id, Campaigns.partOf(fixed, "invites", ann).getString("inf_id"));
        // The invite also gives Ann a notification whose title starts with the campaign name.
        assertTrue(ann.list("notifications").get(0).getString("sn_title").startsWith("Summer"));
        assertTrue(MoreRows.row(list(search), 0).findViewById(R.id.linearLayoutAudienceDempgraphics).performClick());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        // A second proposal to the same influencer is refused with this alert, and the invites
        // stay at one.
        waitFor(() -> "This influencer is already invited to the campaign".equals(MoreRows.alert()));

        search = invite(main, "Winter");
        assertTrue(MoreRows.row(list(search), 0).findViewById(R.id.linearLayoutAudienceDempgraphics).performClick());
        ProposeDialog dialog = MoreRows.dialog(ProposeDialog.class);
        // The price field starts from the campaign's stored price.
        assertEquals(priced.getString("cd_price_per_campgn"), dialog.editTextPrice.editText.getText().toString());
        dialog.editTextPrice.editText.setText("200");
        assertTrue(dialog.buttonOk.performClick());
        waitFor(() -> !dialog.isShowing());
        assertEquals("200", Campaigns.partOf(priced, "invites", ann).getString("price"));
        // The invite stores the price typed in, "200" rather than the campaign's "150", with
        // status "0".
        assertEquals("0", Campaigns.partOf(priced, "invites", ann).getString("status"));
    }

    /** The about screen of the search's first influencer. */
    static InfAboutActivity about(MainActivity main) {
        View search = page(main, SEARCH);
        // Requires that the search lists Ann Lee and no one else.
        waitFor(() -> names(search).equals("Ann Lee,"));
        return about(main, search, 0);
    }

    /** The about screen the search's row opens, once its age reply has come (the chart shows). */
    static InfAboutActivity about(MainActivity main, View search, int row) {
        assertTrue(MoreRows.row(list(search), row).findViewById(R.id.linearLayoutItem).performClick());
        InfAboutActivity about = next(main, InfAboutActivity.class);
        // The profile counts as loaded once the gender bar chart is shown.
        waitFor(() -> about.findViewById(R.id.barChartGender).isShown());
        return about;
    }

    @Test
    public void theProfileShowsRanksBrandsReachAndRequestsDemographics() throws Exception {
        Store.User adv = account("profile@example.com", ADVERTISER), ann = influencer("Ann Lee", "2", 500);
        markPaid(adv, "9");
        // A second, YouTube account with 1500 followers gives Ann 2000 followers in all.
        ann.list("ind_accounts").add(new JSONObject().put("id", backend.store.nextId("social_account")).put("total_followers", "1500")
                .put("smedia_detail", new JSONObject().put("sm_name", "YouTube").put("smedia_image", "sm_youtube.png")));
        // The brand belongs to the advertiser, and Ann's favourite list holds its id, so it
        // appears among her brand affinities.
        adv.list("brands").add(new JSONObject().put("brand_id", "b1").put("brand_name", "Shoes").put("brand_image", ""));
        ann.list("fav_brands").add(new JSONObject().put("brand_id", "b1"));
        MainActivity main = signIn(adv);
        InfAboutActivity about = about(main);
        View v = about.findViewById(R.id.fragment_about);
        // Ann has no audience data yet, so the button offers "Request".
        waitFor(() -> text(v, R.id.buttonDemography).equals("Request"));
        // Once the page has loaded, none of the four loading indicators is shown.
        for (int loader : new int[]{R.id.loadingDemography, R.id.loadingFavorite, R.id.loadingProposal, R.id.loadingCollaboration})
            assertFalse(v.findViewById(loader).isShown());
        assertTrue(shown(MoreRows.row(v.findViewById(R.id.recyclerView), 0)).contains("80|"));
        assertTrue(shown(MoreRows.row(v.findViewById(R.id.recyclerView), 1)).contains("2K|"));
        assertTrue(shown(MoreRows.row(v.findViewById(R.id.recyclerViewBrandAffinities), 0)).contains("Shoes|"));
        com.github.mikephil.charting.data.PieDataSet pie = ((com.github.mikephil.charting.charts.PieChart) v.findViewById(R.id.pieChart)).getData().getDataSet();
        // Each account's share of the 2000 followers: Instagram 500/2000 = 25, YouTube 1500/2000 =
        // 75.
        assertEquals("Instagram 25, YouTube 75", pie.getEntryForIndex(0).getLabel() + " " + (int) pie.getEntryForIndex(0).getValue()
                + ", " + pie.getEntryForIndex(1).getLabel() + " " + (int) pie.getEntryForIndex(1).getValue());
        assertTrue(shown(MoreRows.row(v.findViewById(R.id.recyclerViewChartSocialMedia), 1)).contains("YouTube|"));

        click(v.findViewById(R.id.buttonDemography));
        waitFor(() -> text(v, R.id.buttonDemography).equals("Requested"));
        // The request is stored on the influencer with the advertiser's id in "by".
        assertEquals(adv.id, ann.list("audience_requests").get(0).getString("by"));
        InfAboutActivity again = about(main);
        waitFor(() -> text(again.findViewById(R.id.fragment_about), R.id.buttonDemography).equals("Requested"));
        // Reopening the profile shows the request as already made, and the button is disabled.
        assertTrue(!again.findViewById(R.id.buttonDemography).isEnabled());
    }

    /** The audience demographics tab of the details screen. */
    static View demography(InfluencerDetailsActivity details) {
        // Returns the first demographics fragment found among the details screen's fragments.
        for (Fragment f : details.getSupportFragmentManager().getFragments())
            if (f instanceof AudienceDemographyFragment) return f.getView();
        // Fails when the details screen holds no demographics fragment.
        throw new AssertionError("no demographics tab");
    }

    @Test
    public void audienceDemographicsBehindTheirPlanWithSectionsAndThePdf() throws Exception {
        Store.User adv = account("demo@example.com", ADVERTISER), ann = influencer("Ann Lee", "2", 500);
        markPaid(adv, "9");
        audience(ann);
        MainActivity main = signIn(adv);
        InfAboutActivity about = about(main);
        // With audience data present, the button offers to view it instead of requesting it.
        waitFor(() -> text(about.findViewById(R.id.fragment_about), R.id.buttonDemography).equals("View Audience Demographics"));
        click(about.findViewById(R.id.buttonDemography));
        InfluencerDetailsActivity details = next(about, InfluencerDetailsActivity.class);
        View refused = demography(details);
        // The advertiser's current plan keeps this tab behind the upgrade view.
        waitFor(() -> shown(refused).contains(details.getString(R.string.title_upgrade_package)));

        markPaid(adv, "5");
        // After the plan changes, the same intent opens a fresh details screen, which loads again
        // under the new plan.
        InfluencerDetailsActivity paid = open(InfluencerDetailsActivity.class, details.getIntent());
        View demo = demography(paid);
        waitFor(() -> ((Button) demo.findViewById(R.id.buttonDownloadAudience)).isShown() && shown(demo).contains("Location by Country|"));
        assertEquals("19", text(demo, R.id.textViewRemaining));
        assertEquals("60%", text(demo, R.id.textMale));
        assertEquals("40%", text(demo, R.id.textFemale));
        // One bar entry for each of the two age bands seeded by audience.
        assertEquals(2, ((com.github.mikephil.charting.charts.BarChart) demo.findViewById(R.id.barChartGender)).getData().getDataSetByIndex(0).getEntryCount());
        assertTrue(shown(MoreRows.row(demo.findViewById(R.id.recyclerView), 1)).contains("Kuwait : 70%|"));

        // Clicking the country section opens its detail list, where row 1 is the second country.
        MoreRows.row(demo.findViewById(R.id.recyclerView), 1).performClick();
        AudienceDemographyDetailsActivity section = next(paid, AudienceDemographyDetailsActivity.class);
        assertTrue(shown(MoreRows.row(section.findViewById(R.id.recyclerView), 1)).contains("United Kingdom|20%|"));

        assertTrue(demo.findViewById(R.id.buttonDownloadAudience).performClick());
        DownloadManager downloads = (DownloadManager) paid.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download's URI is read from the first request the shadow DownloadManager recorded.
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        // The last path segment of the URL is the key of the file in the store.
        byte[] pdf = backend.store.files.get(url.substring(url.lastIndexOf('/') + 1));
        // ISO-8859-1 maps each byte to one char, so the PDF's raw bytes can be searched as text
        // for the header and the country line.
        assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF") && new String(pdf, "ISO-8859-1").contains("(country: Kuwait 70%)"));
    }
}
