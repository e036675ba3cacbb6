/*
 * Checks the five-tab campaign details screen as reached by an influencer, from recommended
 * campaigns or from the influencer's own campaigns. tab() selects a pager page, waits for its
 * fragment and returns the texts shown in it. The assertions match texts ending in "|".
 * tapRecommended() sets up an advertiser and an influencer, creates the campaign and taps it, so
 * that next() can return the details screen. markFrom() drives the status button in the tasks tab,
 * and the last test checks the status it writes to the collaboration record.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.RecommendedCampaignsActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A campaign's details in their five tabs. */
public class CampaignDetailsTest extends MoreAreaTest {

    /** The texts of the pager's tab at the position, once shown. */
    static String tab(CampaignDetailsActivity screen, int position) {
        // The page is selected first so the adapter builds its fragment and view.
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // Waits until the adapter returns a fragment for the position before reading its view.
        waitFor(() -> pager.getAdapter().instantiateItem(pager, position) != null);
        View v = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        // Tab text is read through the shared shown() helper.
        return shown(v);
    }

    /** An advertiser's campaign of that name, tapped in an influencer's recommended campaigns (accounts
     *  prefix + "a@" and prefix + "i@"). */
    static RecommendedCampaignsActivity tapRecommended(String prefix, String name) throws Exception {
        // Each caller passes its own prefix, so its accounts and campaign do not clash with other
        // tests.
        Store.User adv = account(prefix + "a@example.com", ADVERTISER), inf = account(prefix + "i@example.com", INFLUENCER);
        Campaigns.create(backend, adv, name, "2", "40");
        RecommendedCampaignsActivity list = MoreRows.open(signIn(inf), R.string.more_recommended_campaigns, RecommendedCampaignsActivity.class);
        // Polls until the list view exists and the created campaign's name appears in it.
        waitFor(() -> list.findViewById(R.id.recyclerView) != null && shown(list.findViewById(R.id.recyclerView)).contains(name));
        // performClick returns true only when a click listener handled the tap.
        assertTrue(row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.linearLayoutItem).performClick());
        return list;
    }

    /**
     * Each of the five tabs shows its part of the created campaign.
     */
    @Test
    public void aRecommendedCampaignOpensWithItsInformationObjectivesArtWorkTasksAndDoAndAvoid() throws Exception {
        RecommendedCampaignsActivity list = tapRecommended("det1", "Beach days");
        CampaignDetailsActivity screen = next(list, CampaignDetailsActivity.class);

        String info = tab(screen, 0);
        assertTrue(info, info.contains("Beach days|") && info.contains("The story of Beach days|") && info.contains("Kuwait|"));
        String goals = tab(screen, 1);
        // The objectives tab lists the goal, its type and the delivery question in this order.
        assertTrue(goals, goals.contains("Promote a product or service|Products|How does the influencer get the product?|"));
        assertTrue(tab(screen, 2).contains("Art work of Beach days|"));
        assertTrue(tab(screen, 3).contains("Post a photo|"));
        String doAvoid = tab(screen, 4);
        assertTrue(doAvoid, doAvoid.contains("Tag the brand|") && doAvoid.contains("Swear words|"));
    }

    /** A rotation re-creates the tab fragments through their empty constructors; they still show the campaign. */
    @Test
    public void afterARotationTheTabsStillShowTheCampaign() throws Exception {
        RecommendedCampaignsActivity list = tapRecommended("det3", "Turning days");
        // A separate controller is built from the same intent so the test can recreate the
        // activity.
        ActivityController<CampaignDetailsActivity> c = Robolectric.buildActivity(CampaignDetailsActivity.class,
                next(list, CampaignDetailsActivity.class).getIntent()).setup();
        // Tabs 2 and 4 are visited before the rotation so that their fragments exist and must be
        // restored.
        tab(c.get(), 2);
        tab(c.get(), 4);
        c.recreate();
        // Idling the main looper runs the work queued by recreate before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle();

        String doAvoid = tab(c.get(), 4);
        assertTrue(doAvoid, doAvoid.contains("Tag the brand|") && doAvoid.contains("Swear words|"));
        // Both lists of the do-and-avoid tab must still be visible after recreation.
        assertTrue(c.get().findViewById(R.id.recyclerViewToDo).isShown() && c.get().findViewById(R.id.recyclerViewAvoid).isShown());
        assertTrue(tab(c.get(), 3).contains("Post a photo|"));
        assertTrue(tab(c.get(), 2).contains("Art work of Turning days|"));
        assertTrue(tab(c.get(), 1).contains("Promote a product or service|"));
        assertTrue(tab(c.get(), 0).contains("Turning days|"));
    }

    /** From the influencer's campaigns (tab 1 ongoing, 2 completed), the first one's tasks tab: its status button
     *  changes the campaign's status for the influencer. */
    static void markFrom(MainActivity main, int tab, String label) {
        // Opens the influencer's campaigns from the More tab of the given main screen.
        MyCampaignsActivity mine = MoreRows.open(main, R.string.more_MyCampaigns, MyCampaignsActivity.class);
        ViewPager pager = mine.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        waitFor(() -> true);
        android.support.v7.widget.RecyclerView list = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab))
                .getView().findViewById(R.id.recyclerView);
        // The chosen tab must list exactly one campaign before its first row is tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(row(list, 0).findViewById(R.id.linearLayoutItem).performClick());
        CampaignDetailsActivity details = next(mine, CampaignDetailsActivity.class);
        // Tab 3 must show the status button's label, which confirms the campaign is in the
        // expected state.
        assertTrue(tab(details, 3).contains(label + "|"));
        // The tasks fragment's view is fetched again to reach its status button.
        View tasks = ((android.support.v4.app.Fragment) ((ViewPager) details.findViewById(R.id.viewpager)).getAdapter()
                .instantiateItem(details.findViewById(R.id.viewpager), 3)).getView();
        assertTrue(tasks.findViewById(R.id.buttonStatus).performClick());
        // Confirming the alert applies the status change.
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
    }

    /**
     * Ongoing (status "1") to completed ("2") and back.
     */
    @Test
    public void theInfluencerMarksACampaignCompletedThenOngoingAgain() throws Exception {
        Store.User adv = account("det2a@example.com", ADVERTISER), inf = account("det2i@example.com", INFLUENCER);
        JSONObject c = Campaigns.create(backend, adv, "Working on it", "2", "40");
        // The collaboration starts as ongoing with no proofs, so it appears in tab 1.
        JSONObject collab = Campaigns.addPart(backend, c, "collabs", inf, "40.00").put("status", "1").put("proofs", new JSONArray());
        MainActivity main = signIn(inf);
        markFrom(main, 1, "Mark as Completed Campaign?");
        // The change is written into the same JSON object the backend holds, so it can be polled
        // directly.
        waitFor(() -> "2".equals(collab.optString("status")));
        markFrom(main, 2, "Mark as Ongoing Campaign?");
        waitFor(() -> "1".equals(collab.optString("status")));
        // The campaign's own completed flag stays "0"; only the influencer's collaboration
        // changed.
        assertEquals("0", c.getString("cd_is_completed"));
    }
}
