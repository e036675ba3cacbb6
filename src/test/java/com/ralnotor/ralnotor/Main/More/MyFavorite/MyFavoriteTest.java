/*
 * Drives the favourite-groups screens against the test backend's store. Each test seeds an
 * advertiser's groups straight into the store, reaches the screen through the signed-in More area,
 * works the UI, and then checks both the rows on screen and the stored records. The helpers at the
 * top are shared by every test. group hands back the very record it stored, so later assertions
 * read server-side changes through it. Conditions are polled with waitFor because the screen fills
 * in from server replies.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyFavorite.AddMyFavoriteDialog.AddMyFavoriteDialog;
import com.ralnotor.ralnotor.Main.More.MyFavorite.ListMyFavorite.ListMyFavoriteActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An advertiser's favourite groups: the paged list, create, edit and delete a group, its influencers. */
public class MyFavoriteTest extends MoreAreaTest {

    /**
     * Builds a group record with one member entry per given user, holding that user's id and type.
     * The record gets an empty image name and the next id the store issues for groups, and is then
     * appended to the advertiser's list. With no users the members array is empty, which the list
     * shows as 0 influencers.
     */
    static JSONObject group(Store.User adv, String name, Store.User... members) throws Exception {
        JSONArray m = new JSONArray();
        for (Store.User u : members) m.put(new JSONObject().put("inf_id", u.id).put("inf_type", u.type));
        JSONObject g = new JSONObject().put("infg_id", backend.store.nextId("fav_group")).put("infg_name", name)
                .put("infg_image_name", "").put("members", m);
        // The returned object is the same one kept in the list, so tests see the server's later
        // edits to it, such as a shrinking members array, without reading the list again.
        adv.list("fav_groups").add(g);
        return g;
    }

    /**
     * Signs the advertiser in first, because the screen is reached from the signed-in More area,
     * then opens the MyFavorite row and returns the activity it starts.
     */
    static MyFavoriteActivity open(Store.User adv) {
        return MoreRows.open(signIn(adv), R.string.MyFavorite, MyFavoriteActivity.class);
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * Confirms the newest dialog, such as the delete confirmation; the assertion fails if its OK
     * button has no click listener.
     */
    static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.findViewById(R.id.buttonOk).performClick());
    }

    @Test
    public void groupsComeTenAPageUntilAllAreShown() throws Exception {
        Store.User adv = account("fav1@example.com", ADVERTISER);
        // Twelve groups are more than a first page of ten, so the last two appear only after
        // scrolling asks for the next page.
        for (int i = 1; i <= 12; i++) group(adv, "Group " + i);
        MyFavoriteActivity screen = open(adv);
        waitFor(() -> list(screen).getAdapter().getItemCount() >= 10);
        scrollThrough(list(screen));
        // Row index 11 is the twelfth row. It must show the last group added with its zero member
        // count, so groups are listed in the order stored.
        waitFor(() -> rowText(list(screen), 11).contains("Group 12|0 Influencers"));
        // Exactly twelve also shows that the second page repeated none of the first page's rows.
        assertEquals(12, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void createAGroupWithAnImageThenRenameIt() throws Exception {
        Store.User adv = account("fav2@example.com", ADVERTISER);
        MyFavoriteActivity screen = open(adv);
        // A new advertiser has no groups, so the screen first shows its empty state, whose button
        // opens the add dialog.
        waitFor(() -> shown(screen.findViewById(R.id.progressActivity)).contains(screen.getString(R.string.MyFavorite_is_empty)));
        click(MoreRows.stateButton(screen.findViewById(R.id.progressActivity)));
        AddMyFavoriteDialog dialog = (AddMyFavoriteDialog) screen.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog");
        dialog.editTextCampaignName.editText.setText("Sport stars");
        assertTrue(dialog.linearLayoutAddImage.performClick());
        // Answers the image picker by handing the result straight to the dialog's onActivityResult
        // under the dialog's own request code.
        pickImage(screen.getSupportFragmentManager(), data -> dialog.onActivityResult(AddMyFavoriteDialog.PICK_FROM_Favorite, Activity.RESULT_OK, data));
        // The image name is set once the upload has answered, so OK is pressed only after the
        // group can carry it.
        waitFor(() -> !dialog.imageName.isEmpty());
        assertTrue(dialog.buttonOk.performClick());
        waitFor(() -> adv.list("fav_groups").size() == 1 && list(screen).getAdapter().getItemCount() == 1);
        JSONObject stored = adv.list("fav_groups").get(0);
        assertEquals("Sport stars", stored.getString("infg_name"));
        // The stored image name must be a key of the backend's files, tying the group to the
        // uploaded file.
        assertTrue(backend.store.files.containsKey(stored.getString("infg_image_name")));

        String image = stored.getString("infg_image_name");
        // Two renames in a row check that editing still works after a first edit has closed its
        // dialog.
        for (String name : new String[]{"Runners", "Walkers"}) {
            // The fragment already under the tag is kept so the wait below can tell a newly opened
            // edit dialog from the dismissed one. On the first pass that fragment is the add
            // dialog.
            Fragment before = screen.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog");
            MoreRows.swipeTap(row(list(screen), 0), R.id.linearLayoutEdit);
            waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog") != before);
            AddMyFavoriteDialog edit = (AddMyFavoriteDialog) screen.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog");
            edit.editTextCampaignName.editText.setText(name);
            assertTrue(edit.buttonOk.performClick());
            // Waiting for the dialog to leave the fragment manager, as well as for the stored
            // name, keeps the next pass from finding this same dialog again.
            waitFor(() -> stored.optString("infg_name").equals(name) && !edit.isAdded());
            assertTrue(shown(row(list(screen), 0)).contains(name + "|"));
        }
        assertEquals("renaming keeps the image", image, stored.getString("infg_image_name"));
    }

    @Test
    public void aGroupWithoutANameIsRefused() throws Exception {
        Store.User adv = account("fav3@example.com", ADVERTISER);
        MyFavoriteActivity screen = open(adv);
        waitFor(() -> shown(screen.findViewById(R.id.progressActivity)).contains(screen.getString(R.string.MyFavorite_is_empty)));
        click(MoreRows.stateButton(screen.findViewById(R.id.progressActivity)));
        AddMyFavoriteDialog dialog = (AddMyFavoriteDialog) screen.getSupportFragmentManager().findFragmentByTag("AddMyFavoriteDialog");
        // A name of only spaces must be refused just like an empty one.
        dialog.editTextCampaignName.editText.setText("  ");
        assertTrue(dialog.buttonOk.performClick());
        assertEquals("Please enter the group name.", MoreRows.alert());
        // After the refusal the OK button stays enabled and the dialog stays open, so the user can
        // correct the name and send again.
        assertTrue(dialog.buttonOk.isEnabled());
        assertEquals(0, adv.list("fav_groups").size());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void deleteAGroup() throws Exception {
        Store.User adv = account("fav4@example.com", ADVERTISER);
        // The first group added is the first row, which is the one the delete is tapped on.
        group(adv, "Old");
        JSONObject kept = group(adv, "Kept");
        MyFavoriteActivity screen = open(adv);
        waitFor(() -> rowText(list(screen), 0).contains("Old|"));
        MoreRows.swipeTap(row(list(screen), 0), R.id.linearLayoutDelete);
        ok();
        waitFor(() -> adv.list("fav_groups").size() == 1);
        // JSONObject does not override equals, so this checks that the very record created as kept
        // is the one left in the list.
        assertEquals(kept, adv.list("fav_groups").get(0));
        assertEquals(1, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void seeAGroupsInfluencersAndRemoveOne() throws Exception {
        Store.User adv = account("fav5@example.com", ADVERTISER);
        Store.User ann = account("ann@example.com", INFLUENCER), bob = account("bob@example.com", INFLUENCER);
        ann.info.put("full_name", "Ann Lee");
        bob.info.put("full_name", "Bob Ray").put("country_name", "Kuwait");
        JSONObject g = group(adv, "Stars", ann, bob);
        MyFavoriteActivity screen = open(adv);
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        assertTrue(row(list(screen), 0).findViewById(R.id.linearLayoutItem).performClick());
        ListMyFavoriteActivity members = next(screen, ListMyFavoriteActivity.class);
        waitFor(() -> list(members).getAdapter() != null && list(members).getAdapter().getItemCount() == 2);
        // Members are listed in the order stored, so the second row is the second member. It shows
        // that member's full name, and its location text is the stored country name.
        assertTrue(shown(row(list(members), 1)).contains("Bob Ray|"));
        assertEquals("Kuwait", ((TextView) row(list(members), 1).findViewById(R.id.textViewLocation)).getText().toString());

        // Row 0's menu opens a popup whose first item removes that member from the group.
        assertTrue(row(list(members), 0).findViewById(R.id.LinearLayoutMenu).performClick());
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        // The wait covers both the server copy, read through the live group record, and the list,
        // which must drop to one row.
        waitFor(() -> g.optJSONArray("members").length() == 1 && list(members).getAdapter().getItemCount() == 1);
        assertEquals(bob.id, g.getJSONArray("members").getJSONObject(0).getString("inf_id"));
        assertTrue(shown(row(list(members), 0)).contains("Bob Ray|"));
    }

    @Test
    public void removeTwoInfluencersBeforeTheRepliesCome() throws Exception {
        Store.User adv = account("fav7@example.com", ADVERTISER);
        Store.User ann = account("ann7@example.com", INFLUENCER), bob = account("bob7@example.com", INFLUENCER),
                cy = account("cy7@example.com", INFLUENCER);
        bob.info.put("full_name", "Bob Ray");
        cy.info.put("full_name", "Cy Doe");
        JSONObject g = group(adv, "Stars", ann, bob, cy);
        MyFavoriteActivity screen = open(adv);
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        assertTrue(row(list(screen), 0).findViewById(R.id.linearLayoutItem).performClick());
        ListMyFavoriteActivity members = next(screen, ListMyFavoriteActivity.class);
        waitFor(() -> list(members).getAdapter() != null && list(members).getAdapter().getItemCount() == 3);
        // Both menus are tapped back to back with no wait, so the second removal is sent while the
        // first reply is still pending. Rows 0 and 1 still refer to the first two members at that
        // point.
        for (int i = 0; i < 2; i++) {
            assertTrue(row(list(members), i).findViewById(R.id.LinearLayoutMenu).performClick());
            assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        }
        // Exactly one member must remain, both on the server and on screen, so neither removal may
        // undo the other or hit the wrong row.
        waitFor(() -> g.optJSONArray("members").length() == 1 && list(members).getAdapter().getItemCount() == 1);
        assertEquals(cy.id, g.getJSONArray("members").getJSONObject(0).getString("inf_id"));
        String left = shown(row(list(members), 0));
        // Passing the shown text as the message puts the actual row into the failure report.
        assertTrue(left, left.contains("Cy Doe|"));
    }

    @Test
    public void anEmptyGroupShowsItsEmptyState() throws Exception {
        Store.User adv = account("fav6@example.com", ADVERTISER);
        // A group with no members.
        group(adv, "Nobody");
        MyFavoriteActivity screen = open(adv);
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        assertTrue(row(list(screen), 0).findViewById(R.id.linearLayoutItem).performClick());
        ListMyFavoriteActivity members = next(screen, ListMyFavoriteActivity.class);
        waitFor(() -> shown(members.findViewById(R.id.progressActivity)).contains(members.getString(R.string.progressActivityEmptyTitlePlaceholder)));
        // With no members the list never gets an adapter; the empty placeholder title is shown
        // instead.
        assertNull(list(members).getAdapter());
    }
}
