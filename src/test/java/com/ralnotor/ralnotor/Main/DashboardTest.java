/*
 * Checks each dashboard section MainActivity builds: the statistics rows and pie chart, the
 * recommendation rows, the recent ongoing and completed pagers, and the influencer's recommended
 * strip with its interest toggle. Data is seeded before signIn with published, Campaigns.addPart
 * and account fields. rows and pages then wait until a list or pager holds the expected count
 * before its texts are read. strip, interest, interestOf and button work together: they find a
 * campaign's row by name, confirm its interest action, and read the result both on screen and in
 * the stored campaign.
 */
package com.ralnotor.ralnotor.Main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.AddInterestDialog;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.HelpAndSupportActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProfileAdvActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Campaigns;
import backend.Store;

import static com.ralnotor.ralnotor.Main.Ui.started;
import static com.ralnotor.ralnotor.Main.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard of each account type: counts, chart and recommendations the server computes from the user's
 *  campaigns and profile, the recent campaigns pagers and the influencer's recommended campaigns. */
public class DashboardTest extends AppTest {

    /** A published campaign of adv with its logo and art work, as the wizard makes it. */
    public static JSONObject published(Store.User adv, String name, String method, String price) throws Exception {
        // Campaigns.create makes the record. The logo and art names are then set so the dashboard
        // has image names to load, as for a campaign made by the wizard.
        return Campaigns.create(backend, adv, name, method, price).put("cd_brandlogo_name", "user_default.png")
                .put("cd_art_name", "user_default.png");
    }

    /** The rows of a list on the dashboard, once the server's reply is in and they are shown (the list is laid out
     *  only once the statistics' reply has shown the screen's content). */
    static RecyclerView rows(MainActivity main, int list, int count) {
        RecyclerView r = main.findViewById(list);
        // The item count shows the adapter has its data. Child count and isShown show the rows are
        // laid out, which texts needs.
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == count);
        waitFor(() -> r.isShown() && r.getChildCount() == count);
        return r;
    }

    @Test
    public void countsChartAndRecommendationsOpenTheirScreens() throws Exception {
        Store.User adv = account("adv0@example.com", ADVERTISER), other = account("adv00@example.com", ADVERTISER);
        published(adv, "Spring sale", "2", "50.00");
        published(adv, "Summer sale", "1", "");
        // Seed: three published campaigns of adv with one marked completed, a draft, and one
        // campaign of another advertiser. The expected counts of 3 total, 2 ongoing and 1
        // completed leave out both the draft and the other advertiser's campaign.
        published(adv, "Winter sale", "2", "20.00").put("cd_is_completed", "1");
        // The draft is added straight to the list rather than through published, so it lacks the
        // fields published sets.
        Campaigns.all(backend).add(Campaigns.empty(backend, adv).put("cd_name", "A draft"));
        published(other, "Not mine", "2", "50.00");
        MainActivity main = signIn(adv);

        String stats = texts(rows(main, R.id.recyclerViewChartMarketing, 3));
        assertTrue(stats, stats.contains("3 Total Campaigns") && stats.contains("2 Ongoing Campaigns") && stats.contains("1 Completed Campaigns"));
        PieDataSet slices = ((PieChart) main.findViewById(R.id.pieChart)).getData().getDataSet();
        // The first slice holds the 2 ongoing campaigns and the second the 1 completed, matching
        // the statistics rows.
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0);
        assertEquals(1f, slices.getEntryForIndex(1).getValue(), 0);

        // An incomplete profile gives four recommendation rows. Row 0 is the profile reminder with
        // its attention icon visible, row 2 has the icon invisible, and row 3 opens help.
        RecyclerView recommendations = rows(main, R.id.recyclerViewRecommendations, 4);
        View profile = recommendations.getChildAt(0), refer = recommendations.getChildAt(2);
        assertTrue(texts(profile).contains("Complete your profile"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imageViewAttention).getVisibility());
        assertEquals(View.INVISIBLE, refer.findViewById(R.id.imageViewAttention).getVisibility());
        assertTrue(profile.findViewById(R.id.linearLayoutItem).performClick());
        assertEquals(MyProfileAdvActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(recommendations.getChildAt(3).findViewById(R.id.linearLayoutItem).performClick());
        assertEquals(HelpAndSupportActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void noCampaignsHideTheirSectionsAndACompleteProfileItsRecommendations() throws Exception {
        Store.User adv = account("adv1@example.com", ADVERTISER);
        adv.balance = "40";
        // With these four fields and a balance set, only the referral row and the help row remain.
        for (String k : new String[]{"full_name", "user_img", "address", "mobile_number"}) adv.info.put(k, "set");
        MainActivity main = signIn(adv);
        assertTrue(texts(rows(main, R.id.recyclerViewChartMarketing, 3)).contains("0 Total Campaigns"));
        assertEquals("Refer your friends\nNeed help? Ask our support team\n", texts(rows(main, R.id.recyclerViewRecommendations, 2)));
        // With no campaigns, the three campaign sections are gone altogether, not just empty.
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutRecentOngoingCampaigns).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutRecentlyPosted).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutSavedCampaigns).getVisibility());
    }

    /** The row of the recommended strip showing the campaign. */
    static View strip(MainActivity main, String name) {
        RecyclerView r = main.findViewById(R.id.recyclerViewSavedCampaigns);
        // Rows are matched by their visible text, and only attached children are searched. A
        // campaign whose row is not attached fails with the strip's texts in the message.
        for (int i = 0; i < r.getChildCount(); i++) if (texts(r.getChildAt(i)).contains(name)) return r.getChildAt(i);
        throw new AssertionError(name + " not in " + texts(r));
    }

    /** Taps the row's interest button and OK on the confirm dialog it opens. */
    static void interest(MainActivity main, String name) {
        assertTrue(strip(main, name).findViewById(R.id.linearLayoutShowInterest).performClick());
        // The same button both shows and undoes interest, so calling interest twice toggles it.
        click(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk));
    }

    static JSONObject interestOf(JSONObject campaign, Store.User inf) {
        // Turns the checked JSONException into an AssertionError so the call can be used inside
        // waitFor lambdas. A null result means inf has no interest entry.
        try {
            return Campaigns.partOf(campaign, "interests", inf);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String button(MainActivity main, String name) {
        return ((TextView) strip(main, name).findViewById(R.id.textViewShowInterest)).getText().toString();
    }

    @Test
    public void influencerRecommendedStripShowsAndUndoesInterest() throws Exception {
        Store.User adv = account("adv2@example.com", ADVERTISER), inf = account("inf2@example.com", INFLUENCER);
        JSONObject spring = published(adv, "Spring sale", "2", "50.00");
        JSONObject open = published(adv, "Open offer", "1", "");
        MainActivity main = signIn(inf);
        rows(main, R.id.recyclerViewSavedCampaigns, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutSavedCampaigns).getVisibility());
        String show = main.getString(R.string.ShowInterest), undo = main.getString(R.string.UndoInterest);
        assertEquals(show, button(main, "Spring sale"));

        // On Spring sale, interest is stored with an empty price and sends the advertiser one
        // notification. A second confirm removes the entry, and the button text switches back.
        interest(main, "Spring sale");
        waitFor(() -> undo.equals(button(main, "Spring sale")));
        assertEquals("", interestOf(spring, inf).getString("price"));
        assertEquals(1, adv.list("notifications").size());
        interest(main, "Spring sale");
        waitFor(() -> interestOf(spring, inf) == null);
        assertEquals(show, button(main, "Spring sale"));

        // Open offer opens AddInterestDialog to ask for a price instead of a confirm. The 30 typed
        // there is stored as 30.00.
        assertTrue(strip(main, "Open offer").findViewById(R.id.linearLayoutShowInterest).performClick());
        AddInterestDialog offer = MoreRows.dialog(AddInterestDialog.class);
        offer.editTextPrice.editText.setText("30");
        click(offer.buttonOk);
        waitFor(() -> interestOf(open, inf) != null);
        assertEquals("30.00", interestOf(open, inf).getString("price"));
        waitFor(() -> undo.equals(button(main, "Open offer")));

        // This card of the row opens the details with the campaign object and is_camp_price set.
        assertTrue(strip(main, "Spring sale").findViewById(R.id.linearLayoutItem1).performClick());
        Intent details = started(main);
        assertEquals(CampaignDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Spring sale", ((MyCampaignsObject) details.getSerializableExtra("campObject")).getCampName());
        assertTrue(details.getBooleanExtra("is_camp_price", false));
    }

    /** The pager's page texts, once it has its pages. */
    static String pages(MainActivity main, int pager, int count) {
        ViewPager p = main.findViewById(pager);
        waitFor(() -> p.getAdapter() != null && p.getAdapter().getCount() == count);
        // The pages' views may come after the adapter count, so a further waitFor runs before the
        // children are read.
        waitFor(() -> true);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < p.getChildCount(); i++) s.append(texts(p.getChildAt(i)));
        return s.toString();
    }

    @Test
    public void advertiserRecentPagersPairTheCampaignsAndOpenTheirDetails() throws Exception {
        Store.User adv = account("adv3@example.com", ADVERTISER);
        published(adv, "Spring sale", "2", "50.00");
        published(adv, "Summer sale", "2", "50.00");
        JSONObject autumn = published(adv, "Autumn sale", "2", "50.00");
        published(adv, "Winter sale", "2", "20.00").put("cd_is_completed", "1");
        MainActivity main = signIn(adv);
        // Three ongoing campaigns fill two pages, so pages hold campaigns in pairs. The completed
        // Winter sale is alone on one page.
        String ongoing = pages(main, R.id.viewPagerRecentOngoingCampaigns, 2);
        assertTrue(ongoing, ongoing.contains("Autumn sale") && ongoing.contains("Summer sale") && ongoing.contains("Ongoing"));
        String completed = pages(main, R.id.viewPagerRecentlyPosted, 1);
        assertTrue(completed, completed.contains("Winter sale") && completed.contains("Fashion\nCompleted"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutOngoingCampaignsView).getVisibility());

        ViewPager pager = main.findViewById(R.id.viewPagerRecentOngoingCampaigns);
        // The first card of page 0 is Autumn sale, the last ongoing campaign created.
        assertTrue(pager.getChildAt(0).findViewById(R.id.linearLayoutItem1).performClick());
        Intent details = started(main);
        assertEquals(CampaignDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(autumn.getString("cd_id"), ((MyCampaignsObject) details.getSerializableExtra("campObject")).getId());
        // Details opened from the advertiser's pager carry no is_camp_price flag.
        assertTrue(!details.getBooleanExtra("is_camp_price", true));
    }

    @Test
    public void influencerCountsAndPagersComeFromTheCampaignsTheyWorkOn() throws Exception {
        Store.User adv = account("adv4@example.com", ADVERTISER), inf = account("inf4@example.com", INFLUENCER);
        // Each row gives a campaign name and the status of inf's collab on it. Two rows share a
        // status and Winter sale has the other; the counts below show them read as 2 ongoing and 1
        // completed.
        String[][] worked = {{"Spring sale", "1"}, {"Summer sale", "1"}, {"Winter sale", "2"}};
        JSONObject last = null;
        for (String[] w : worked) {
            last = published(adv, w[0], "2", "50.00");
            Campaigns.addPart(backend, last, "collabs", inf, "60.00").put("status", w[1]).put("proofs", new JSONArray());
        }
        // This campaign has no collab for inf, so it must stay out of every influencer count.
        published(adv, "Not theirs", "2", "50.00");
        MainActivity main = signIn(inf);
        String stats = texts(rows(main, R.id.recyclerViewChartMarketing, 3));
        assertTrue(stats, stats.contains("3 Total Campaigns") && stats.contains("2 Ongoing Campaigns") && stats.contains("1 Completed Campaigns"));
        // The two ongoing campaigns share a single page.
        String ongoing = pages(main, R.id.viewPagerRecentOngoingCampaigns, 1);
        assertTrue(ongoing, ongoing.contains("Spring sale") && ongoing.contains("Summer sale") && !ongoing.contains("Winter"));
        assertTrue(pages(main, R.id.viewPagerRecentlyPosted, 1).contains("Winter sale"));

        ViewPager pager = main.findViewById(R.id.viewPagerRecentlyPosted);
        // A lone campaign fills the first card; the empty second card shows nothing of its own.
        View card = pager.getChildAt(0).findViewById(R.id.linearLayoutItem1);
        assertTrue(card.isShown() && card.getWidth() > 0 && pager.getChildAt(0).findViewById(R.id.textViewTitle).isShown());
        assertTrue(!pager.getChildAt(0).findViewById(R.id.textViewComments2).isShown());
        // last is Winter sale, the final seeded campaign. Its card opens details with the price
        // and proof flags and the Completed fragment.
        assertTrue(card.performClick());
        Intent details = started(main);
        assertEquals(last.getString("cd_name"), ((MyCampaignsObject) details.getSerializableExtra("campObject")).getCampName());
        assertTrue(details.getBooleanExtra("is_camp_price", false) && details.getBooleanExtra("showProof", false));
        assertEquals("Completed", details.getStringExtra("fragment"));
    }
}
