/*
 * Checks that eleven drafts load ten first and the eleventh only after scrolling. It then resumes
 * the newest draft in the wizard, saves it with a new price, and reads the backend's JSON to
 * confirm the same draft was published.
 */
package com.ralnotor.ralnotor.Main.More.MySavedCampaigns;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCampaignsWizardActivity;
import com.ralnotor.ralnotor.Main.Campaigns.WizardTest;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An advertiser's saved drafts: the paged list, and a draft resumed in the wizard and published. */
public class MySavedCampaignsTest extends MoreAreaTest {

    /**
     * Counts the rows held in the screen's own campaign list through loadedRows; both paging waits
     * below poll this count.
     */
    static int drafts(MySavedCampaignsActivity screen) {
        return loadedRows(screen.arrayListCamp);
    }

    @Test
    public void draftsComeTenAPageAndOneIsResumedInTheWizardAndPublished() throws Exception {
        Store.User adv = account("sav1@example.com", ADVERTISER);
        markPaid(adv, "3");
        // Ten drafts fill exactly one page, so the eleventh can only arrive through a second
        // fetch.
        for (int i = 1; i <= 10; i++) Campaigns.create(backend, adv, "Draft " + i, "2", "40").put("cd_is_draft", "1");
        // Created last, this draft is expected at row 0. The reference is kept so its fields can
        // be read after publishing.
        JSONObject last = Campaigns.create(backend, adv, "Draft 11", "2", "40").put("cd_is_draft", "1");
        MySavedCampaignsActivity screen = MoreRows.open(signIn(adv), R.string.more_saved_campaigns, MySavedCampaignsActivity.class);
        waitFor(() -> drafts(screen) == 10);
        // Scrolling to the end is what requests the second page; without it the count would stay
        // at 10.
        scrollThrough(screen.recyclerView);
        waitFor(() -> drafts(screen) == 11);
        assertTrue(shown(row(screen.recyclerView, 0)).contains("Draft 11|Promote a product or service|Fashion|Draft 11 brand|"));

        // Swiping row 0 and tapping the control with id linearLayoutDelete is what resumes the
        // draft here: the next activity expected is the wizard.
        MoreRows.swipeTap(row(screen.recyclerView, 0), R.id.linearLayoutDelete);
        NewCampaignsWizardActivity w = next(screen, NewCampaignsWizardActivity.class);
        // Steps 1 to 4 are passed unchanged; each step's list is waited on before Next so the step
        // has loaded.
        WizardTest.list(w, "1", R.id.recyclerView);
        WizardTest.tap(w, "1", R.id.buttonNext);
        WizardTest.list(w, "2", R.id.recyclerViewSocial);
        WizardTest.tap(w, "2", R.id.buttonNext);
        WizardTest.tap(w, "3", R.id.buttonNext);
        WizardTest.tap(w, "4", R.id.buttonNext);
        RecyclerView saves = WizardTest.list(w, "5", R.id.recyclerCompleteAction);
        WizardTest.type(w, "5", R.id.editTextAddPriceDollairs, "55");
        assertTrue(row(saves, 1).findViewById(R.id.linearLayoutItem).performClick());
        WizardTest.ok(MoreRows.dialog(Dialog.class));
        waitFor(w::isFinishing);
        // The typed 55 is stored as "55.00". The total stays at 11, so the draft was updated in
        // place rather than copied.
        assertEquals("0", last.getString("cd_is_draft"));
        assertEquals("55.00", last.getString("cd_price_per_campgn"));
        assertEquals("Draft 11", last.getString("cd_name"));
        assertEquals(11, Campaigns.all(backend).size());
    }
}
