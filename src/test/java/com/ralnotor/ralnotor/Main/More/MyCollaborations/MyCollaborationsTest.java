/*
 * Tests collaboration messages between an advertiser and an influencer, with the data held in the
 * backend store. messages filters the store's collab_msgs by the pair in either direction.
 * writeFromFavourites seeds a favourite group holding the influencer and walks the advertiser from
 * My Favorite through the group's members to the row menu's collaborate item. send types a text
 * and taps the send area. The tests cover sending as a paid advertiser, the stop dialog when the
 * influencer's conditions are not met, and the influencer's thread list, the empty-message toast
 * and a reply.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyFavorite.ListMyFavorite.ListMyFavoriteActivity;
import com.ralnotor.ralnotor.Main.More.MyFavorite.MyFavoriteActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Collaborations: an advertiser writes to an influencer of a favourite group behind the influencer's conditions;
 *  the influencer reads the thread in their list and answers. */
public class MyCollaborationsTest extends MoreAreaTest {

    /** The stored messages between the two users, oldest first. */
    static List<JSONObject> messages(Store.User a, Store.User b) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : backend.store.list("collab_msgs")) {
            // A message belongs to the pair when its "from>to" key matches either direction, e.g.
            // users 5 and 7 match both "5>7" and "7>5"; the store's list order is kept.
            String pair = m.optString("from") + ">" + m.optString("to");
            if (pair.equals(a.id + ">" + b.id) || pair.equals(b.id + ">" + a.id)) list.add(m);
        }
        return list;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** From the advertiser's favourite group holding the influencer, the row menu's "collaborate". */
    static MyCollaborationsDetailsActivity writeFromFavourites(Store.User adv, Store.User inf) throws Exception {
        // The group's id is "g" plus the advertiser's id, and its only member carries the
        // influencer's id and type.
        adv.list("fav_groups").add(new JSONObject().put("infg_id", "g" + adv.id).put("infg_name", "Team").put("infg_image_name", "")
                .put("members", new JSONArray().put(new JSONObject().put("inf_id", inf.id).put("inf_type", inf.type))));
        MyFavoriteActivity groups = MoreRows.open(signIn(adv), R.string.MyFavorite, MyFavoriteActivity.class);
        waitFor(() -> list(groups).getAdapter().getItemCount() == 1);
        assertTrue(row(list(groups), 0).findViewById(R.id.linearLayoutItem).performClick());
        ListMyFavoriteActivity members = next(groups, ListMyFavoriteActivity.class);
        // The members screen sets its adapter only after loading, so null is checked before the
        // count is read.
        waitFor(() -> list(members).getAdapter() != null && list(members).getAdapter().getItemCount() == 1);
        assertTrue(row(list(members), 0).findViewById(R.id.LinearLayoutMenu).performClick());
        // The row menu opens a list popup; its item 1 is the collaborate entry that starts the
        // chat screen.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1));
        return next(members, MyCollaborationsDetailsActivity.class);
    }

    static MyEditText field(Activity chat) {
        return chat.findViewById(R.id.myEditTextMessage);
    }

    static void send(Activity chat, String text) {
        // The text goes into the EditText wrapped by MyEditText, and then the send area is
        // clicked.
        field(chat).editText.setText(text);
        click(chat, R.id.linearLayoutSendMessage);
    }

    /**
     * The advertiser is marked paid before the chat opens; the chat then shows 20 in its remaining
     * counter, with the remaining layout visible and the send spinner hidden.
     */
    @Test
    public void aPaidAdvertiserWritesToAFavouriteInfluencer() throws Exception {
        Store.User adv = account("col1@example.com", ADVERTISER), inf = account("col1i@example.com", INFLUENCER);
        markPaid(adv, "4");
        MyCollaborationsDetailsActivity chat = writeFromFavourites(adv, inf);
        waitFor(() -> "20".equals(((TextView) chat.findViewById(R.id.textViewRemaining)).getText().toString()));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linearLayoutRemaining).getVisibility());
        assertFalse(chat.findViewById(R.id.loadingSend).isShown());
        send(chat, "Hello, shall we work together?");
        // The adapter may still be null until the chat list first loads, so both the stored
        // message and the adapter are waited for.
        waitFor(() -> messages(adv, inf).size() == 1 && list(chat).getAdapter() != null);
        JSONObject m = messages(adv, inf).get(0);
        assertEquals(adv.id + ">" + inf.id + ": Hello, shall we work together?", m.getString("from") + ">" + m.getString("to") + ": " + m.getString("cc_msg"));
        assertTrue(shown(row(list(chat), 0)).contains("Hello, shall we work together?|"));
        // A successful send empties the message field.
        assertEquals("", field(chat).editText.getText().toString());
    }

    /**
     * The influencer requires wcci_mailbox_loc "1", which the advertiser does not meet, so the
     * chat shows a dialog that lists "Has a mailing address", and pressing OK finishes the chat.
     */
    @Test
    public void anAdvertiserWhoMissesTheInfluencersConditionsIsStopped() throws Exception {
        Store.User adv = account("col2@example.com", ADVERTISER), inf = account("col2i@example.com", INFLUENCER);
        markPaid(adv, "4");
        inf.list("collaborate").add(new JSONObject().put("wcci_mailbox_loc", "1"));
        MyCollaborationsDetailsActivity chat = writeFromFavourites(adv, inf);
        waitFor(() -> shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Has a mailing address"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shown(dialog.getWindow().getDecorView()).contains("Your Profile is not qualified to reach Influencer."));
        assertTrue(dialog.findViewById(R.id.buttonOk).performClick());
        assertTrue(chat.isFinishing());
    }

    /**
     * The seeded message contains quotes and an arrow, to check that its text is shown exactly as
     * written in both the thread list and the chat.
     */
    @Test
    public void theInfluencerReadsTheThreadAndAnswers() throws Exception {
        Store.User adv = account("col3@example.com", ADVERTISER), inf = account("col3i@example.com", INFLUENCER);
        adv.info.put("full_name", "Acme Corp");
        backend.store.list("collab_msgs").add(new JSONObject().put("cc_id", "1").put("from", adv.id).put("to", inf.id).put("cc_msg", "Hi from \"Acme\" -> see the brief")
                .put("cc_dtime", "2024-01-02 10:00:00").put("brand", "0"));
        MyCollaborationsActivity threads = MoreRows.open(signIn(inf), R.string.more_collaporation, MyCollaborationsActivity.class);
        waitFor(() -> list(threads).getAdapter() != null && list(threads).getAdapter().getItemCount() == 1);
        // Every TextView's text ends with "|" and an empty one leaves "||"; after the fixed fields
        // come the advertiser's full name, the message time and the message.
        assertTrue(shown(row(list(threads), 0)).startsWith("Test 1||No Message.|Acme Corp|2024-01-02 10:00:00|Hi from \"Acme\" -> see the brief|"));
        // The thread list reacts to touches, so a finger's down and up are sent instead of
        // performClick.
        tap(list(threads), 0);
        MyCollaborationsDetailsActivity chat = next(threads, MyCollaborationsDetailsActivity.class);
        waitFor(() -> list(chat).getAdapter() != null && list(chat).getAdapter().getItemCount() == 1);
        assertTrue(shown(row(list(chat), 0)).contains("Hi from \"Acme\" -> see the brief|"));

        // Text made only of spaces is refused with a toast and stores nothing, so the count stays
        // at one message.
        send(chat, "   ");
        waitFor(() -> "Type a message first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, messages(adv, inf).size());
        field(chat).editText.setText("Happy to!");
        View sendButton = chat.findViewById(R.id.linearLayoutSendMessage);
        assertTrue(sendButton.isShown() && sendButton.performClick());
        field(chat).editText.setText("draft"); // typed before the reply comes (replies wait for the main looper)
        // The reply is stored as the second message, from the influencer.
        waitFor(() -> list(chat).getAdapter().getItemCount() == 2 && messages(adv, inf).size() == 2);
        assertEquals(inf.id + ">Happy to!", messages(adv, inf).get(1).getString("from") + ">" + messages(adv, inf).get(1).getString("cc_msg"));
        // The draft typed after sending is still in the field once the reply has landed.
        assertEquals("draft", field(chat).editText.getText().toString());
        assertTrue(shown(row(list(chat), 1)).contains("Happy to!|"));
    }
}
