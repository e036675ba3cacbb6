/*
 * Tests an influencer's recommended campaigns against campaigns an advertiser creates through
 * backend.Campaigns. shows() waits on the activity's own list and counts only entries with an id.
 * The tests cover the page size and a refresh, and showing interest with an offer or at the
 * campaign's price. They also cover withdrawing interest, the launch of the advertiser's profile,
 * an empty list when no campaign fits the user's wishlist, and a refusal when a campaign is
 * completed while on screen. alertOrNull reads the message of a showing alert without failing when
 * none is up.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.Main.Ui;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An influencer's recommended campaigns: the paged list, showing and withdrawing interest, the advertiser's profile. */
public class RecommendedCampaignsTest extends MoreAreaTest {

    static RecommendedCampaignsActivity open(Store.User inf) {
        return MoreRows.open(signIn(inf), R.string.more_recommended_campaigns, RecommendedCampaignsActivity.class);
    }

    /** Waits until the list shows n campaigns (placeholders not counted). */
    static void shows(RecommendedCampaignsActivity screen, int n) {
        // The entry at index n-1 must have a non-empty id, so entries with an empty id do not
        // count; n must be at least 1.
        waitFor(() -> screen.adapter != null && screen.arrayListCampaigns.size() >= n && !screen.arrayListCampaigns.get(n - 1).getId().isEmpty());
    }

    @Test
    public void campaignsComeTenAPageAndARefreshShowsANewOne() throws Exception {
        Store.User adv = account("rec1a@example.com", ADVERTISER), inf = account("rec1i@example.com", INFLUENCER);
        for (int i = 1; i <= 12; i++) Campaigns.create(backend, adv, "Campaign " + i, "2", "10");
        RecommendedCampaignsActivity screen = open(inf);
        shows(screen, 10);
        // Right after ten are shown the list holds twelve entries; shows(screen, 12) then also
        // needs the last two to carry ids.
        assertEquals(12, screen.arrayListCampaigns.size());
        scrollThrough(screen.recyclerView);
        shows(screen, 12);
        assertEquals(12, screen.arrayListCampaigns.size());
        // Row 11 is Campaign 1, so the newest campaign comes first; after the refresh row 0 is
        // Campaign 13.
        assertTrue(shown(row(screen.recyclerView, 11)).contains("Campaign 1|"));

        Campaigns.create(backend, adv, "Campaign 13", "2", "10");
        // pull triggers the swipe refresh, and shows(screen, 10) waits for the reloaded first
        // page.
        Ui.pull(screen.swipeRefreshLayout);
        shows(screen, 10);
        // The price 10 is shown as 10.00$.
        assertTrue(shown(row(screen.recyclerView, 0)).contains("10.00$|Campaign 13|Promote a product or service|Fashion|"));
    }

    @Test
    public void showInterestWithAnOfferOrAtThePriceThenWithdrawItAndSeeTheAdvertiser() throws Exception {
        Store.User adv = account("rec2a@example.com", ADVERTISER), inf = account("rec2i@example.com", INFLUENCER);
        JSONObject priced = Campaigns.create(backend, adv, "Priced", "2", "40");
        // Open has no price, so it asks for an offer; being newer, it is row 0 and Priced is row
        // 1.
        JSONObject open = Campaigns.create(backend, adv, "Open", "1", "");
        RecommendedCampaignsActivity screen = open(inf);
        shows(screen, 2);

        assertTrue(row(screen.recyclerView, 0).findViewById(R.id.linearLayoutShowIntrestind).performClick());
        AddInterestDialog offer = MoreRows.dialog(AddInterestDialog.class);
        // OK with an empty price is refused with an alert and the dialog stays up.
        assertTrue(offer.buttonOk.performClick());
        assertEquals("Please enter your price.", MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();
        offer.editTextPrice.editText.setText("25");
        assertTrue(offer.buttonOk.performClick());
        waitFor(() -> !offer.isShowing());
        // An offer typed as 25 is stored as "25.00".
        assertEquals("25.00", Campaigns.partOf(open, "interests", inf).getString("price"));
        assertTrue(shown(row(screen.recyclerView, 0)).contains(screen.getString(R.string.UndoInterest)));

        assertTrue(row(screen.recyclerView, 1).findViewById(R.id.linearLayoutShowIntrestind).performClick());
        // A priced campaign only asks for confirmation at its price, shown as 40.00, and the
        // interest is stored with an empty price.
        assertEquals(screen.getString(R.string.alert_show_intrestind, "40.00"), MoreRows.alert());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        waitFor(() -> shown(row(screen.recyclerView, 1)).contains(screen.getString(R.string.UndoInterest)));
        assertEquals("", Campaigns.partOf(priced, "interests", inf).getString("price"));

        // On a row that already has interest, the same button asks to withdraw it. Confirming
        // empties the campaign's interests and brings back Show Interest.
        assertTrue(row(screen.recyclerView, 0).findViewById(R.id.linearLayoutShowIntrestind).performClick());
        assertEquals(screen.getString(R.string.Not_interest_On_this_campaign), MoreRows.alert());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        waitFor(() -> open.optJSONArray("interests").length() == 0);
        assertTrue(shown(row(screen.recyclerView, 0)).contains(screen.getString(R.string.ShowInterest)));

        click(row(screen.recyclerView, 0).findViewById(R.id.linearLayoutShowProfile));
        Intent profile = Ui.started(screen);
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the advertiser as a serialized UserBasicInfo under userInfo.
        assertEquals("rec2a", ((UserBasicInfo) profile.getSerializableExtra("userInfo")).getUserName());
    }

    @Test
    public void noCampaignOnTheInterestsShowsTheEmptyList() throws Exception {
        Store.User adv = account("rec3a@example.com", ADVERTISER), inf = account("rec3i@example.com", INFLUENCER);
        // The wishlist is cut to "3" while the only campaign's category is set to "2", so no
        // campaign fits and the empty message shows.
        inf.wishlist.clear();
        inf.wishlist.add("3");
        Campaigns.create(backend, adv, "Elsewhere", "2", "10").put("cd_categories", "2");
        RecommendedCampaignsActivity screen = open(inf);
        waitFor(() -> shown(screen.progressActivity).contains(screen.getString(R.string.Recommended_is_empty)));
    }

    @Test
    public void interestInACampaignClosedMeanwhileIsRefused() throws Exception {
        Store.User adv = account("rec4a@example.com", ADVERTISER), inf = account("rec4i@example.com", INFLUENCER);
        JSONObject c = Campaigns.create(backend, adv, "Closing", "1", "");
        RecommendedCampaignsActivity screen = open(inf);
        shows(screen, 1);
        // The campaign is completed after the list has loaded, so the row still offers interest.
        c.put("cd_is_completed", "1");
        assertTrue(row(screen.recyclerView, 0).findViewById(R.id.linearLayoutShowIntrestind).performClick());
        AddInterestDialog offer = MoreRows.dialog(AddInterestDialog.class);
        offer.editTextPrice.editText.setText("25");
        assertTrue(offer.buttonOk.performClick());
        waitFor(() -> "This campaign is not open".equals(alertOrNull()));
        // The offer dialog stays open after the refusal, and no interest is stored.
        assertTrue(offer.isShowing());
        assertEquals(0, c.getJSONArray("interests").length());
    }

    static String alertOrNull() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a showing MyAlertDialog, so waitFor keeps
        // polling while another dialog, such as the offer dialog, is the latest.
        if (!(d instanceof MyAlertDialog) || !d.isShowing()) return null;
        return ((android.widget.TextView) d.findViewById(R.id.textViewMessage)).getText().toString();
    }
}
