/*
 * Exercises the refer-to-friends screen through its UI against the backend store. One test copies
 * the referral link. The other signs in with Google, loads the contacts whose access token matches
 * the sign-in, and sends invitations first to one contact and then to all. Both tests open the
 * screen through the refer helper, which signs the user in and waits until the list can be read.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList.ReferListActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

import static com.ralnotor.ralnotor.LaunchApp.SocialTest.googleAccount;
import static com.ralnotor.ralnotor.LaunchApp.SocialTest.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Refer friends: the referral link copied; Google contacts (sign-in answered at the SDK's boundary, the contacts feed
 *  pointed at the server's stand-in) referred one by one and all at once. */
public class ReferToFriendsTest extends AppTest {

    @Test
    public void referralLinkIsCopied() throws Exception {
        Store.User u = AppTest.account("link@example.com", INFLUENCER);
        ReferToFriendsActivity refer = refer(u);
        click(refer, R.id.buttonCopyLink);
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the backend's base URL, then "signup?ref=", then the user's id,
        // read back as text from the clipboard's first item.
        assertEquals(backend.baseUrl() + "signup?ref=" + u.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void googleContactsAreReferredOneByOneAndAllAtOnce() throws Exception {
        Store.User u = AppTest.account("friends@example.com", ADVERTISER);
        // Points the contacts request at the backend so the feed comes from the store's
        // "google_contacts" list; it is set before the Refer Now tap starts the fetch.
        System.setProperty("google.contacts.url", backend.baseUrl() + "m8/feeds/contacts/default/full");
        backend.store.list("google_contacts").add(new JSONObject().put("access_token", "token-1").put("name", "Ann Lee")
                .put("emails", new JSONArray().put("ann@example.com").put("ann@work.example")));
        backend.store.list("google_contacts").add(new JSONObject().put("access_token", "token-1").put("name", "")
                .put("emails", new JSONArray().put("bob@example.com")));
        backend.store.list("google_contacts").add(new JSONObject().put("access_token", "someone-else").put("name", "Eve")
                .put("emails", new JSONArray().put("eve@example.com")));
        // Granted before the screen opens, so the account lookup that follows sign-in is
        // permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ReferToFriendsActivity refer = refer(u);
        // Refer Now on the first row starts Google sign-in for a result, whose intent
        // startedForResult then picks up.
        MoreRows.row(refer.recyclerView, 0).findViewById(R.id.buttonReferNow).performClick();
        // Google's sign-in screen answers; the contacts token comes from the device's accounts.
        shadowOf(refer).receiveResult(startedForResult(refer), Activity.RESULT_OK,
                googleAccount(refer, "1", "friends@gmail.test", "https://www.google.com/m8/feeds"));
        ReferListActivity contacts = next(refer, ReferListActivity.class);
        waitFor(() -> contacts.adapter != null);
        // Three rows are Ann's two addresses and Bob's one; Eve's entry carries another access
        // token and is not listed.
        assertEquals(3, contacts.adapter.getItemCount());
        // Index 2 is Bob's entry, whose empty name is shown as "No Name".
        assertEquals("No Name", contacts.arrayList.get(2).getName());

        // This device has no Google Play services: the helper's Google sign-out shows their alert, which the user closes.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        MoreRows.tap(contacts.recyclerView, 1);
        click(contacts, R.id.progressButtonUploade);
        assertEquals("Invitations sent to 1 contacts", MoreRows.alert());
        assertEquals("ann@work.example", u.list("referrals").get(0).getString("email"));

        // The select-all toggle, then a second send: the awaited count of 4 is the first
        // invitation plus one for each of the three rows.
        click(contacts, R.id.linearLayoutItemCheck);
        click(contacts, R.id.progressButtonUploade);
        waitFor(() -> u.list("referrals").size() == 4);
    }

    /**
     * Signs in, opens the More row titled more_refere_to_friend, and waits until the recycler view
     * has an adapter so its rows can be looked up.
     */
    private static ReferToFriendsActivity refer(Store.User u) {
        ReferToFriendsActivity refer = MoreRows.open(signIn(u), R.string.more_refere_to_friend, ReferToFriendsActivity.class);
        waitFor(() -> refer.recyclerView.getAdapter() != null);
        return refer;
    }
}
