/*
 * Tests an influencer's My Campaigns screen, whose view pager holds three lists: accepted
 * invitations, ongoing campaigns and completed campaigns, each loaded from the backend in pages.
 * working seeds a campaign with the influencer as a collaborator in a given status, and page
 * switches the pager and returns that page's RecyclerView. The tests scroll lists to load later
 * pages, submit and then replace a task proof through the campaign details screen, and mark a
 * campaign completed. After the details screen finishes, pausing and resuming the list screen
 * makes it reload, so changes made to the backend show up.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An influencer's campaigns: accepted invitations, ongoing and completed campaigns, the proofs of their tasks, and
 *  marking one completed. */
public class MyCampaignsTest extends MoreAreaTest {

    /** The list of the page (of a screen with a view pager), shown. */
    static RecyclerView page(AppCompatActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Selecting the page first makes its fragment's view exist before it is read; the
        // always-true wait lets pending work run.
        pager.setCurrentItem(index);
        waitFor(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Creates the advertiser's campaign and adds the influencer under "collabs" with the given
     * status and an empty proofs array; status "1" yields ongoing rows here and "2" completed
     * ones.
     */
    static JSONObject working(Store.User adv, Store.User inf, String name, String status) throws Exception {
        JSONObject c = Campaigns.create(backend, adv, name, "2", "75");
        Campaigns.addPart(backend, c, "collabs", inf, "75").put("status", status).put("proofs", new org.json.JSONArray());
        return c;
    }

    /**
     * Each list gets more rows than the ten waited for before scrolling (12 accepted, 11 ongoing,
     * 12 completed), so every list needs a second page.
     */
    @Test
    public void acceptedOngoingAndCompletedTabs() throws Exception {
        Store.User adv = account("myc1@example.com", ADVERTISER), inf = account("myc1i@example.com", INFLUENCER);
        for (int i = 1; i <= 12; i++) {
            Campaigns.addPart(backend, Campaigns.create(backend, adv, "Invited " + i, "2", "60"), "invites", inf, "60").put("status", "1");
            working(adv, inf, "Finished " + i, "2");
        }
        for (int i = 1; i <= 11; i++) working(adv, inf, "Working " + i, "1");
        MyCampaignsActivity screen = MoreRows.open(signIn(inf), R.string.more_MyCampaigns, MyCampaignsActivity.class);
        RecyclerView accepted = page(screen, 0);
        waitFor(() -> accepted.getAdapter().getItemCount() >= 10);
        // scrollThrough binds every row so the next page is requested; the exact count of 12 then
        // shows that the last two rows arrived.
        scrollThrough(accepted);
        assertEquals(12, accepted.getAdapter().getItemCount());
        // shown ends each text with "|", so "Invited 1|" cannot match "Invited 10" or "Invited
        // 11"; the last row holds the first campaign created.
        assertTrue(shown(row(accepted, 11)).contains("Invited 1|"));

        RecyclerView ongoing = page(screen, 1);
        waitFor(() -> ongoing.getAdapter().getItemCount() >= 10);
        scrollThrough(ongoing);
        // The count is waited for rather than asserted, because the second page of the ongoing
        // list may still be on its way.
        waitFor(() -> ongoing.getAdapter().getItemCount() == 11);
        assertTrue(shown(row(ongoing, 10)).contains("Working 1|"));

        RecyclerView completed = page(screen, 2);
        waitFor(() -> completed.getAdapter().getItemCount() >= 10);
        scrollThrough(completed);
        assertEquals(12, completed.getAdapter().getItemCount());
        assertTrue(shown(row(completed, 11)).contains("Finished 1|"));
    }

    /**
     * Submits a proof and then submits again with a second URL, checking that the single stored
     * proof is replaced rather than appended.
     */
    @Test
    public void submitThenEditATaskProof() throws Exception {
        Store.User adv = account("myc2@example.com", ADVERTISER), inf = account("myc2i@example.com", INFLUENCER);
        JSONObject c = working(adv, inf, "Spring", "1");
        JSONObject collab = Campaigns.partOf(c, "collabs", inf);
        MyCampaignsActivity screen = MoreRows.open(signIn(inf), R.string.more_MyCampaigns, MyCampaignsActivity.class);
        RecyclerView ongoing = page(screen, 1);
        waitFor(() -> ongoing.getAdapter().getItemCount() == 1);
        assertTrue(row(ongoing, 0).findViewById(R.id.linearLayoutItem).performClick());
        CampaignDetailsActivity details = next(screen, CampaignDetailsActivity.class);
        // The tasks list is the fourth page of the details pager and shows one row for the seeded
        // campaign.
        RecyclerView tasks = page(details, 3);
        assertEquals(1, tasks.getAdapter().getItemCount());

        for (String url : new String[]{"https://example.com/post/1", "https://example.com/post/2"}) {
            Button button = row(tasks, 0).findViewById(R.id.buttonStatusProof);
            assertTrue(button.performClick());
            UpProofDialog dialog = MoreRows.dialog(UpProofDialog.class);
            dialog.editTextProof.editText.setText(url);
            click(dialog.buttonOk);
            waitFor(() -> !dialog.isShowing());
            // After each round the collab record keeps exactly one proof, whose cdft_proof is the
            // URL just entered, and the row's button reads "Show Proof".
            assertEquals(url, collab.getJSONArray("proofs").getJSONObject(0).getString("cdft_proof"));
            assertEquals(1, collab.getJSONArray("proofs").length());
            assertEquals("Show Proof", ((Button) row(tasks, 0).findViewById(R.id.buttonStatusProof)).getText().toString());
        }

        // Back on the list, it loads again from the first page: a campaign assigned meanwhile shows.
        working(adv, inf, "Summer", "1");
        // Finishing the details and pausing then resuming the list screen act as a return to it;
        // the reload starts from the first page, so Summer, added later, shows at row 0 above
        // Spring.
        details.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        waitFor(() -> rowText(ongoing, 0).contains("Summer|"));
        assertEquals(2, ongoing.getAdapter().getItemCount());
        assertTrue(shown(row(ongoing, 1)).contains("Spring|"));
    }

    /**
     * One completed and one ongoing campaign; marking the ongoing one completed must move it from
     * the ongoing tab to the completed tab.
     */
    @Test
    public void aCampaignMarkedCompletedShowsInTheCompletedTab() throws Exception {
        Store.User adv = account("myc3@example.com", ADVERTISER), inf = account("myc3i@example.com", INFLUENCER);
        working(adv, inf, "Finished", "2");
        working(adv, inf, "Spring", "1");
        MyCampaignsActivity screen = MoreRows.open(signIn(inf), R.string.more_MyCampaigns, MyCampaignsActivity.class);
        RecyclerView completed = page(screen, 2);
        waitFor(() -> completed.getAdapter().getItemCount() == 1);
        RecyclerView ongoing = page(screen, 1);
        waitFor(() -> ongoing.getAdapter().getItemCount() == 1);
        assertTrue(row(ongoing, 0).findViewById(R.id.linearLayoutItem).performClick());
        CampaignDetailsActivity details = next(screen, CampaignDetailsActivity.class);
        // The status button sits beside the task list in the same parent view, not inside a row.
        Button status = ((View) page(details, 3).getParent()).findViewById(R.id.buttonStatus);
        assertTrue(status.isShown() && status.performClick());
        click(MoreRows.dialog(Dialog.class).findViewById(R.id.buttonOk));
        // Success is seen only through the toast text, after OK is pressed in the confirmation
        // dialog.
        waitFor(() -> "Campaign marked completed".equals(ShadowToast.getTextOfLatestToast()));

        details.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // The resumed screen reloads the ongoing list empty; the completed list must then hold
        // both campaigns, with Spring in either row, since their order is not checked.
        waitFor(() -> ongoing.getAdapter().getItemCount() == 0);
        RecyclerView shownCompleted = page(screen, 2);
        waitFor(() -> shownCompleted.getAdapter().getItemCount() == 2 && (rowText(shownCompleted, 0) + rowText(shownCompleted, 1)).contains("Spring|"));
    }
}
