/*
 * Covers an influencer's previous-campaigns list and its add/edit form. previous() writes a
 * campaign record, with stored image and logo files, straight into the user's prev_campaigns list.
 * open() signs the user in and enters the screen from the More menu. Rows are read as the
 * '|'-joined text from shown and rowText. fill() drives the form through its own image pickers,
 * date dialog and network picker before typing the text fields, so a test then only presses the
 * add button and reads the resulting dialog through dialogText. Paging is exercised by seeding
 * twelve campaigns and scrolling past the first ten.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns.AddPreviousCampaign;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCampaignsActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An influencer's previous campaigns: the paged list, copying a link, adding, editing and deleting one. */
public class PreviousCampaignsTest extends MoreAreaTest {

    static JSONObject previous(Store.User inf, String name) throws Exception {
        // nextId gives each record its own mpc_id, and saveFile returns the name under which the
        // bytes are kept. The link replaces spaces with hyphens, so "Camp 12" gets a link ending
        // in Camp-12, which the copy test expects. Likes of 1500 show as 1.5K.
        JSONObject c = new JSONObject().put("mpc_id", backend.store.nextId("prev_campaign")).put("mpc_name", name)
                .put("mpc_image_name", backend.store.saveFile("shot.png", new byte[]{1})).put("mpc_cdate", "2020-05-01")
                .put("mpc_bname", name + " brand").put("mpc_blogo_name", backend.store.saveFile("logo.png", new byte[]{1}))
                .put("mpc_link", "https://example.com/" + name.replace(' ', '-')).put("mpc_likes", "1500")
                .put("mpc_comments", "20").put("mpc_rate", "3.5").put("mpc_smedia", "4");
        inf.list("prev_campaigns").add(c);
        return c;
    }

    static PreviousCampaignsActivity open(Store.User inf) {
        return MoreRows.open(signIn(inf), R.string.more_my_previous_campaigns, PreviousCampaignsActivity.class);
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static String dialogText() {
        // Reads all visible text of the latest dialog, whatever its class.
        return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void ok() {
        // Presses OK in the dialog that MoreRows finds; it is used for date pickers, network
        // pickers, confirms and result alerts alike.
        click(MoreRows.dialog(Dialog.class).findViewById(R.id.buttonOk));
    }

    /** Fills the add form through its own pickers and fields. */
    static void fill(AddPreviousCampaignActivity form, String name, String likes) throws Exception {
        // The picked image is passed straight to onActivityResult, with 100 for the campaign image
        // and 110 for the brand logo. The waits then check that each was stored.
        assertTrue(form.linearLayoutAddImage.performClick());
        pickImage(form.getSupportFragmentManager(), data -> form.onActivityResult(100, Activity.RESULT_OK, data));
        waitFor(() -> !form.getCampaignImage.isEmpty());
        assertTrue(form.linearLayoutBrandLogo.performClick());
        pickImage(form.getSupportFragmentManager(), data -> form.onActivityResult(110, Activity.RESULT_OK, data));
        waitFor(() -> !form.getBrandImage.isEmpty());
        // The date dialog is accepted with its default date; form.myDate later gives the date
        // expected in the row.
        assertTrue(form.linearItemCampaignDate.performClick());
        ok();
        assertTrue(form.linearLayoutSelectSocial.performClick());
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView networks = pick.findViewById(R.id.recyclerView);
        waitFor(() -> networks.getAdapter() != null && networks.getAdapter().getItemCount() > 3);
        // Row 3 of the network list is Instagram; the add test then expects "4" stored as
        // mpc_smedia.
        assertEquals("Instagram", ((TextView) row(networks, 3).findViewById(R.id.textViewTitle)).getText().toString());
        assertTrue(row(networks, 3).findViewById(R.id.item).performClick());
        ok();
        form.editTextCampaignName.editText.setText(name);
        form.editTextBrandName.editText.setText("Acme");
        form.editTextLikes.editText.setText(likes);
        form.editTextEnterComments.editText.setText("12");
        form.editTextEnagement.editText.setText("4.5");
        form.editTextCampaignLink.editText.setText("https://example.com/spring");
    }

    @Test
    public void previousCampaignsComeTenAPageAndALinkCanBeCopied() throws Exception {
        Store.User inf = account("prev1@example.com", INFLUENCER);
        // Twelve campaigns make one full page of ten plus a second page of two.
        for (int i = 1; i <= 12; i++) previous(inf, "Camp " + i);
        PreviousCampaignsActivity screen = open(inf);
        waitFor(() -> list(screen).getAdapter().getItemCount() >= 10);
        scrollThrough(list(screen));
        // Row 11 holds Camp 12 only after scrolling has loaded the second page.
        waitFor(() -> rowText(list(screen), 11).startsWith("Camp 12|"));
        assertEquals(12, list(screen).getAdapter().getItemCount());
        // The row text starts with the name, then likes (1500 shown as 1.5K), rate, comments,
        // brand, date and network.
        assertTrue(shown(row(list(screen), 11)).startsWith("Camp 12|1.5K|3.5|20|Camp 12 brand|2020-05-01|Instagram|"));

        assertTrue(row(list(screen), 11).findViewById(R.id.linearLayoutMenu).performClick());
        // Popup item 0 copies the campaign's link to the clipboard.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/Camp-12", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void afterADeleteOnTheFirstPageScrollingListsEveryOtherCampaignOnce() throws Exception {
        Store.User inf = account("prev5@example.com", INFLUENCER);
        for (int i = 1; i <= 12; i++) previous(inf, "Camp " + i);
        PreviousCampaignsActivity screen = open(inf);
        // Row 0 must be Camp 1 and the count 12 before the delete, so the delete hits the first
        // page's first entry.
        waitFor(() -> rowText(list(screen), 0).startsWith("Camp 1|") && list(screen).getAdapter().getItemCount() == 12);
        MoreRows.swipeTap(row(list(screen), 0), R.id.linearLayoutDelete);
        ok();
        waitFor(() -> inf.list("prev_campaigns").size() == 11);
        // After the delete, row 0 shows Camp 2.
        waitFor(() -> rowText(list(screen), 0).startsWith("Camp 2|"));
        scrollThrough(list(screen));
        // The last row being Camp 12 shows that scrolling reached the end.
        waitFor(() -> rowText(list(screen), list(screen).getAdapter().getItemCount() - 1).startsWith("Camp 12|"));
        List<String> names = new ArrayList<>(), expected = new ArrayList<>();
        // Each row's name is its text up to the first '|'. The expected order is Camp 2 to Camp
        // 12, so any repeated or missing campaign across pages fails the comparison.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) names.add(rowText(list(screen), i).split("\\|")[0]);
        for (int i = 2; i <= 12; i++) expected.add("Camp " + i);
        assertEquals(expected, names);
    }

    @Test
    public void addAPreviousCampaign() throws Exception {
        Store.User inf = account("prev2@example.com", INFLUENCER);
        PreviousCampaignsActivity screen = open(inf);
        // An empty list shows the empty-state message, and its button opens the add form.
        waitFor(() -> shown(screen.findViewById(R.id.progressActivity)).contains(screen.getString(R.string.Previous_is_empty)));
        click(MoreRows.stateButton(screen.findViewById(R.id.progressActivity)));
        AddPreviousCampaignActivity form = next(screen, AddPreviousCampaignActivity.class);
        fill(form, "Spring launch", "300");
        assertTrue(form.progressButtonAddPrevious.performClick());
        waitFor(() -> dialogText().contains(form.getString(R.string.SuccessfullyAdd)));
        ok();
        // OK on the success alert starts a new list screen from the form.
        PreviousCampaignsActivity again = next(form, PreviousCampaignsActivity.class);
        waitFor(() -> list(again).getAdapter().getItemCount() == 1);
        assertTrue(shown(row(list(again), 0)).startsWith("Spring launch|300|4.5|12|Acme|" + form.myDate + "|Instagram|"));
        JSONObject stored = inf.list("prev_campaigns").get(0);
        assertEquals("4", stored.getString("mpc_smedia"));
        // The stored logo name must be a key in backend.store.files, so the uploaded logo was
        // saved.
        assertTrue(backend.store.files.containsKey(stored.getString("mpc_blogo_name")));
    }

    @Test
    public void aMissingNameAndCountsThatAreNotNumbersAreRefused() throws Exception {
        Store.User inf = account("prev3@example.com", INFLUENCER);
        PreviousCampaignsActivity screen = open(inf);
        waitFor(() -> shown(screen.findViewById(R.id.progressActivity)).contains(screen.getString(R.string.Previous_is_empty)));
        click(MoreRows.stateButton(screen.findViewById(R.id.progressActivity)));
        AddPreviousCampaignActivity form = next(screen, AddPreviousCampaignActivity.class);
        // A name of one space and non-numeric likes: the blank name is refused first, at once.
        fill(form, " ", "lots");
        assertTrue(form.progressButtonAddPrevious.performClick());
        assertTrue(dialogText().contains("Please enter the campaign name."));
        ok();
        // With the name fixed, the numeric check answers asynchronously, and nothing is stored.
        form.editTextCampaignName.editText.setText("Spring launch");
        assertTrue(form.progressButtonAddPrevious.performClick());
        waitFor(() -> dialogText().contains("must be numbers"));
        assertEquals(0, inf.list("prev_campaigns").size());
    }

    @Test
    public void editThenDeleteAPreviousCampaign() throws Exception {
        Store.User inf = account("prev4@example.com", INFLUENCER);
        JSONObject c = previous(inf, "Autumn");
        PreviousCampaignsActivity screen = open(inf);
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        // Edit in the swipe menu opens the form pre-filled with the campaign.
        MoreRows.swipeTap(row(list(screen), 0), R.id.linearLayoutEdit);
        AddPreviousCampaignActivity form = next(screen, AddPreviousCampaignActivity.class);
        assertEquals("Autumn", form.editTextCampaignName.editText.getText().toString());
        form.editTextLikes.editText.setText("2000");
        assertTrue(form.progressButtonAddPrevious.performClick());
        waitFor(() -> dialogText().contains("Successfully Edit"));
        // c is the object held in the store's list, so the edit shows through it; the name stays
        // as it was.
        assertEquals("2000", c.getString("mpc_likes"));
        assertEquals("Autumn", c.getString("mpc_name"));
        ok();
        PreviousCampaignsActivity again = next(form, PreviousCampaignsActivity.class);
        waitFor(() -> list(again).getAdapter().getItemCount() == 1);
        // 2000 likes are shown as 2K.
        assertTrue(shown(row(list(again), 0)).contains("2K|"));

        MoreRows.swipeTap(row(list(again), 0), R.id.linearLayoutDelete);
        ok();
        waitFor(() -> inf.list("prev_campaigns").isEmpty());
    }
}
