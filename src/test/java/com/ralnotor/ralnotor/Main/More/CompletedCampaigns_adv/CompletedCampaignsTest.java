/*
 * Checks the advertiser's completed-campaigns list, which loads in pages of ten through
 * MoreAreaTest's paging helpers, and checks that moving one campaign back to ongoing reloads the
 * list from its first page.
 */
package com.ralnotor.ralnotor.Main.More.CompletedCampaigns_adv;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An advertiser's completed campaigns: the paged list, and one moved back to ongoing. */
public class CompletedCampaignsTest extends MoreAreaTest {

    /**
     * Counts the loaded campaign rows through the shared loadedRows helper.
     */
    static int campaigns(CompletedCampaignsActivity screen) {
        return loadedRows(screen.arrayListCamp);
    }

    @Test
    public void completedCampaignsComeTenAPageAndOneGoesBackToOngoing() throws Exception {
        Store.User adv = account("com1@example.com", ADVERTISER);
        // Eleven completed campaigns are created first, so "Done 1" is the oldest.
        for (int i = 1; i <= 11; i++) Campaigns.create(backend, adv, "Done " + i, "2", "40").put("cd_is_completed", "1");
        JSONObject last = Campaigns.create(backend, adv, "Done 12", "2", "40").put("cd_is_completed", "1");
        // A campaign that is not completed must not be listed.
        Campaigns.create(backend, adv, "Running", "2", "40");
        CompletedCampaignsActivity screen = MoreRows.open(signIn(adv), R.string.more_completed_campaigns, CompletedCampaignsActivity.class);
        // Only the first page of ten is loaded at first.
        waitFor(() -> campaigns(screen) == 10);
        // The newest completed campaign, "Done 12", is listed first.
        assertTrue(shown(row(screen.recyclerView, 0)).contains("Done 12|"));

        // Moved back before page 2 is read: the list loads again from page 1, and paging on shows the eleven left.
        assertTrue(row(screen.recyclerView, 0).findViewById(R.id.linearLayoutMakeOngoing).performClick());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        // After the reload, "Done 11" is at the top.
        waitFor(() -> rowText(screen.recyclerView, 0).contains("Done 11|"));
        scrollThrough(screen.recyclerView);
        // Twelve completed minus the one moved back leaves eleven, so paging on reaches 11 rows.
        waitFor(() -> campaigns(screen) == 11);
        // Row 10, the last, is the oldest campaign.
        assertTrue(shown(row(screen.recyclerView, 10)).contains("Done 1|"));
        // The backend record is no longer marked completed.
        assertEquals("0", last.getString("cd_is_completed"));
    }
}
