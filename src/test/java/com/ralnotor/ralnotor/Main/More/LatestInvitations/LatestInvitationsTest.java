/*
 * Checks an influencer's invitation list, which loads in pages of ten through MoreAreaTest's
 * paging helpers, newest first. One invitation is accepted with a lower price through the interest
 * dialog, and another is declined by swiping. Both actions change the invitation's status in the
 * backend and reload the list from its first page.
 */
package com.ralnotor.ralnotor.Main.More.LatestInvitations;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.AddInterestDialog;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An influencer's campaign invitations: the paged list, accepting one with a price, declining one. */
public class LatestInvitationsTest extends MoreAreaTest {

    /**
     * Creates a campaign and adds the influencer to its invites with status "0", a pending
     * invitation.
     */
    static JSONObject invite(Store.User adv, Store.User inf, String name) throws Exception {
        JSONObject c = Campaigns.create(backend, adv, name, "2", "40");
        return Campaigns.addPart(backend, c, "invites", inf, "40.00").put("status", "0");
    }

    /**
     * Counts the loaded invitation rows through the shared loadedRows helper.
     */
    static int invitations(LatestInvitationsActivity screen) {
        return loadedRows(screen.arrayListCampaigns);
    }

    /**
     * Paging, then an accept with a price, then a decline.
     */
    @Test
    public void invitationsComeTenAPageOneIsAcceptedWithAPriceAnotherDeclined() throws Exception {
        Store.User adv = account("inv1a@example.com", ADVERTISER), inf = account("inv1i@example.com", INFLUENCER);
        for (int i = 1; i <= 10; i++) invite(adv, inf, "Invite " + i);
        // "Invite 12" is the newest and is listed first; "Invite 11" comes next.
        JSONObject declined = invite(adv, inf, "Invite 11"), last = invite(adv, inf, "Invite 12");
        LatestInvitationsActivity screen = MoreRows.open(signIn(inf), R.string.more_latest_invitations, LatestInvitationsActivity.class);
        waitFor(() -> invitations(screen) == 10);
        scrollThrough(screen.recyclerView);
        // Scrolling through loads the second page, for all 12 rows.
        waitFor(() -> invitations(screen) == 12);
        // The oldest invitation is last, at row 11.
        assertTrue(shown(row(screen.recyclerView, 11)).contains("Invite 1|"));

        // Row 0 is "Invite 12", the one accepted here.
        assertTrue(row(screen.recyclerView, 0).findViewById(R.id.linearLayoutAcceptIntrestind).performClick());
        AddInterestDialog accept = MoreRows.dialog(AddInterestDialog.class);
        assertTrue(shown(accept.getWindow().getDecorView()).contains(screen.getString(R.string.accept_this_campaign_invitation) + "|"));
        // The dialog shows the offered price, 40.00.
        assertTrue(shown(accept.getWindow().getDecorView()).contains("40.00|"));
        accept.editTextPrice.editText.setText("35");
        assertTrue(accept.buttonOk.performClick());
        // After acceptance the list reloads; 11 pending invitations remain, so the first page
        // shows 10.
        waitFor(() -> "1".equals(last.optString("status")) && !accept.isShowing() && invitations(screen) == 10);
        // The typed "35" is stored with two decimals, as "35.00".
        assertEquals("35.00", last.getString("price"));

        // Declining one on the first page, then scrolling on, shows every other one.
        MoreRows.swipeTap(row(screen.recyclerView, 0), R.id.linearLayoutDelete);
        // The confirmation names the campaign being declined.
        assertEquals(screen.getString(R.string.alert_decline_desc, "Invite 11"), MoreRows.alert());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        // A declined invitation gets status "2".
        waitFor(() -> "2".equals(declined.optString("status")));
        scrollThrough(screen.recyclerView);
        // Twelve minus the accepted and the declined leaves 10, with "Invite 1" last at row 9.
        waitFor(() -> invitations(screen) == 10 && rowText(screen.recyclerView, 9).contains("Invite 1|"));
    }
}
