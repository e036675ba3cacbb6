/*
 * Drives an influencer's Social tab end to end against the backend store. It lists and deletes
 * accounts, puts them into groups, connects Twitter and Facebook through their sign-ins, adds
 * accounts by hand, and creates, edits and deletes groups, including cases where the server
 * refuses. Each test seeds the store with post calls, signs in, reaches a page through page or
 * accounts, then acts through click, row and the dialog helpers. The helpers lay views out at a
 * fixed 1080 by 6000 so list rows exist as children, and click checks that a view is shown and has
 * width before pressing it, then idles. Assertions check both the screen and the store's
 * "ind_accounts" and "social_groups" lists.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.FacebookAnswers;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAccountDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.AddGroupsDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.GroupAccounts.GroupAccountActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.SocialGroupsFragment;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;
import com.ralnotor.ralnotor.R;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An influencer's social profiles (Social tab): accounts, groups, connecting an account through a network's
 *  sign-in or by hand. */
public class SocialProfileTest extends AppTest {

    /**
     * Two accounts are seeded, one by hand (is_api "0") and one through the API (is_api "1"); only
     * the hand-added one offers a delete.
     */
    @Test
    public void listsAccountsAndDeletesOneAddedByHand() throws Exception {
        Store.User u = influencer("list@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "120");
        post(u, "social_profiles/add_accounts", "smedia", "2", "is_api", "1", "name", "tweeter", "email", "", "followers", "9", "acc_id", "77");
        SocialMediaAccountsFragment f = accounts(signIn(u), 2);
        assertTrue(hasText(row(f.recyclerView, "snapme"), "Snapchat") && hasText(row(f.recyclerView, "snapme"), "120"));

        Dialog before = ShadowDialog.getLatestDialog();
        // Swiping the API-added row leaves its delete action hidden, and because the latest dialog
        // is still the same one, no confirmation was opened.
        assertFalse(MoreRows.swipe(row(f.recyclerView, "tweeter"), R.id.linearLayoutDelete).isShown());
        assertSame(before, ShadowDialog.getLatestDialog());
        MoreRows.swipeTap(row(f.recyclerView, "snapme"), R.id.linearLayoutDelete);
        click(ShadowDialog.getLatestDialog(), R.id.buttonOk);
        // After OK the store keeps only "tweeter", and the list drops to a single row.
        waitFor(() -> u.list("ind_accounts").size() == 1);
        assertEquals("tweeter", u.list("ind_accounts").get(0).getString("smedia_uname"));
        assertEquals(1, f.recyclerView.getAdapter().getItemCount());
    }

    /** A delete the server refuses: the account is listed again and the server's reason shows. */
    @Test
    public void anAccountTheServerWillNotDeleteIsListedAgain() throws Exception {
        Store.User u = influencer("keepacc@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "120");
        SocialMediaAccountsFragment f = accounts(signIn(u), 1);
        // The store changes after the list has loaded, so the app still offers delete and the
        // refusal comes from the server.
        account(u, "snapme").put("added_method", "1"); // the server counts it as connected through its network now
        MoreRows.swipeTap(row(f.recyclerView, "snapme"), R.id.linearLayoutDelete);
        click(ShadowDialog.getLatestDialog(), R.id.buttonOk);
        waitFor(() -> "Only accounts added by hand can be deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The refused row comes back with its follower count, and the list again holds one row.
        waitFor(() -> f.recyclerView.getAdapter().getItemCount() == 1 && hasText(row(f.recyclerView, "snapme"), "120"));
        assertEquals(1, u.list("ind_accounts").size());
    }

    @Test
    public void addsAnAccountToAGroupAndRemovesIt() throws Exception {
        Store.User u = influencer("group@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "5");
        post(u, "social_profiles/manage_group", "name", "Travel", "image", "");
        SocialMediaAccountsFragment f = accounts(signIn(u), 1);

        // Menu item 0 leads to the group picker here; once the account is in a group, the same
        // item leads to a confirmation that clears its group.
        click(row(f.recyclerView, "snapme"), R.id.linearLayoutMenu);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        // Lets the dialog fragment's transaction run so it can be found by its tag.
        idle();
        Fragment picker = f.getActivity().getSupportFragmentManager().findFragmentByTag("AddAccountToGroupDialog");
        RecyclerView groups = picker.getView().findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter() != null);
        click(row(groups, "Travel"), R.id.linearLayoutItem);
        layout(groups);
        click(ShadowDialog.getLatestDialog(), R.id.buttonOk);
        waitFor(() -> shows(row(f.recyclerView, "snapme"), "Travel"));
        // The account's acc_group_id in the store now equals the group's uag_id.
        assertEquals(u.list("social_groups").get(0).getString("uag_id"), account(u, "snapme").getString("acc_group_id"));

        click(row(f.recyclerView, "snapme"), R.id.linearLayoutMenu);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.buttonOk);
        // An acc_group_id of "0" means the account belongs to no group.
        waitFor(() -> account(u, "snapme").optString("acc_group_id").equals("0"));
        // The row no longer shows the group's name.
        waitFor(() -> !shows(row(f.recyclerView, "snapme"), "Travel"));
    }

    @Test
    public void connectsATwitterAccountThroughItsSignIn() throws Exception {
        Store.User u = influencer("tw@example.com");
        AddSocialAccountDialog add = next(signIn(u), AddSocialAccountDialog.class);
        // The active session's user name, "tweeter", is what the confirmation shows and what the
        // store records.
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterSession.TwitterAuthToken("token", "secret"), 4242L, "tweeter"));
        Dialog confirm = confirmTwitter(add);
        assertEquals("tweeter", ((TextView) confirm.findViewById(R.id.textViewUserName)).getText().toString());
        click(confirm, R.id.buttonAdd);
        waitFor(() -> !confirm.isShowing());
        assertEquals("Your Account Added Successfully", ShadowToast.getTextOfLatestToast());
        JSONObject a = account(u, "tweeter");
        // An added_method of "1" marks an account connected through its network's sign-in rather
        // than added by hand.
        assertEquals("1", a.getString("added_method"));
        assertEquals("Twitter", a.getJSONObject("smedia_detail").getString("sm_name"));
    }

    @Test
    public void connectsAFacebookPageOnlyOnceOneIsChosen() throws Exception {
        // The SDK as a device starts it (from its provider); Facebook answers through FacebookAnswers.
        FacebookAnswers.serveGraph();
        // With explicit-only flushing, the events logger sends nothing on its own while the test
        // runs.
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        // Starting the SDK's init provider initializes Facebook before the dialog uses it.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Store.User u = influencer("fb@example.com");
        AddSocialAccountDialog add = next(signIn(u), AddSocialAccountDialog.class);
        waitFor(() -> add.recyclerView.getVisibility() == View.VISIBLE);
        click(row(add.recyclerView, "Facebook"), R.id.linearLayoutItem);
        layout(add.recyclerView);
        click(add, R.id.buttonOk);

        // Facebook's graph answers with the user and the page the user manages; its login screen with a token.
        FacebookAnswers.graph.put("fb-1", new JSONObject().put("id", "fb-1").put("name", "Fay").put("email", "fay@fb.test")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")))
                .put("friends", new JSONObject().put("summary", new JSONObject().put("total_count", "12")))
                .put("accounts", new JSONObject().put("data", new JSONArray().put(new JSONObject().put("id", "pg-2")
                        .put("name", "Fay's Shop").put("fan_count", "340").put("picture", new JSONObject().put("data", new JSONObject().put("url", "")))))));
        // Pressing OK started Facebook's login for a result; its intent is answered with user
        // "fb-1" and a token, after which the graph data above is read.
        Intent login = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(login, Activity.RESULT_OK, FacebookAnswers.signedIn(login, "fb-1", "fb-token"));
        // The confirmation is recognised by its add button, since other dialogs may be the latest
        // one while loading.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.buttonAdd) != null);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Facebook", text(confirm, R.id.textViewSocialName));
        // With no page chosen, add is refused with a toast and nothing is stored.
        click(confirm, R.id.buttonAdd);
        assertEquals(add.getString(R.string.target_please_your_account), ShadowToast.getTextOfLatestToast());
        assertTrue(u.list("ind_accounts").isEmpty());

        click(confirm, R.id.linearLayoutUserName);
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView targets = choose.findViewById(R.id.recyclerView);
        // Picks the managed page; its fan_count "340" becomes the stored account's
        // total_followers.
        click(row(targets, "Fay's Shop"), R.id.item);
        click(choose, R.id.buttonOk);
        assertEquals("Fay's Shop", text(confirm, R.id.textViewUserName));
        click(confirm, R.id.buttonAdd);
        waitFor(() -> !confirm.isShowing());
        assertEquals("340", account(u, "Fay's Shop").getString("total_followers"));
    }

    @Test
    public void addsAWebsiteByHand() throws Exception {
        Store.User u = influencer("manual@example.com");
        MainActivity main = signIn(u);
        AddSocialAccountDialog add = next(main, AddSocialAccountDialog.class);
        Dialog manual = manual(add, "Website");
        assertEquals(View.VISIBLE, manual.findViewById(R.id.linearLayoutDomain).getVisibility());
        fill(manual, "my blog", "me@blog.com", "300", "https://blog.example.com");
        click(manual, R.id.buttonAddAccount);
        // The connect screen finishes once the hand-added account has been saved.
        waitFor(add::isFinishing);
        assertEquals("https://blog.example.com", account(u, "my blog").getString("external_url"));

        // The accounts page then lists one account, labelled with its network name.
        SocialMediaAccountsFragment f = accounts(main, 1);
        assertTrue(hasText(row(f.recyclerView, "my blog"), "Website"));
    }

    @Test
    public void createsAndEditsAGroupWithAnImage() throws Exception {
        Store.User u = influencer("newgroup@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "5");
        MainActivity main = signIn(u);
        SocialGroupsFragment g = page(main, SocialGroupsFragment.class);
        // The fab opens an AddGroupsDialog, which the fragment keeps in a static field read on the
        // next line.
        assertTrue(g.fab.performClick());
        AddGroupsDialog add = SocialGroupsFragment.addGroupsDialog;
        idle();
        add.editTextGroupName.editText.setText("Food");
        // Uploads a picture and waits for the dialog's image name, which the stored uag_image must
        // then equal.
        pickImage(main, add);
        click(add.getView(), R.id.buttonOk);
        // Waits for both the store and the fragment's group list, so the edit swipe below finds
        // the row.
        waitFor(() -> u.list("social_groups").size() == 1 && g.getDateSocialProfile.getArrayGroup().size() == 1);
        JSONObject group = u.list("social_groups").get(0);
        assertEquals("Food", group.getString("uag_name"));
        assertEquals(add.imageName, group.getString("uag_image"));

        MoreRows.swipeTap(row(g.recyclerView, "Food"), R.id.linearLayoutEdit);
        AddGroupsDialog edit = SocialGroupsFragment.addGroupsDialog;
        idle();
        assertEquals("Food", edit.editTextGroupName.editText.getText().toString());
        edit.editTextGroupName.editText.setText("Street food");
        click(edit.getView(), R.id.buttonOk);
        waitFor(() -> group.optString("uag_name").equals("Street food"));
        // Editing only the name keeps the image chosen earlier.
        assertEquals(add.imageName, group.getString("uag_image"));
        waitFor(() -> g.getDateSocialProfile.getArrayGroup().size() == 1 && hasText(row(g.recyclerView, 0), "Street food"));
    }

    /** A group deleted elsewhere while its edit form is open: the server refuses, OK is usable again and says why. */
    @Test
    public void editingAGroupDeletedMeanwhileSaysWhy() throws Exception {
        Store.User u = influencer("gonegroup@example.com");
        // An empty group_id makes manage_group create a group, as in the calls that give none.
        post(u, "social_profiles/manage_group", "group_id", "", "name", "Food", "image", "");
        SocialGroupsFragment g = page(signIn(u), SocialGroupsFragment.class);
        waitFor(() -> g.getDateSocialProfile.getArrayGroup().size() == 1);
        MoreRows.swipeTap(row(g.recyclerView, "Food"), R.id.linearLayoutEdit);
        AddGroupsDialog edit = SocialGroupsFragment.addGroupsDialog;
        idle();
        // The group is deleted in the store while the form is open, so saving targets a group that
        // no longer exists.
        post(u, "social_profiles/delete_group", "group_id", u.list("social_groups").get(0).getString("uag_id"));
        click(edit.getView(), R.id.buttonOk);
        waitFor(() -> "No such group".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, OK is shown and enabled again and the progress bar is hidden, so the
        // user can retry.
        assertTrue(edit.buttonOk.isShown() && edit.buttonOk.isEnabled());
        assertFalse(edit.progressBar.isShown());
    }

    @Test
    public void opensAGroupsAccountsAndDeletesTheGroup() throws Exception {
        Store.User u = influencer("groups@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "5");
        post(u, "social_profiles/add_accounts", "smedia", "4", "is_api", "0", "name", "instame", "email", "i@x.com", "followers", "7");
        post(u, "social_profiles/manage_group", "name", "Travel", "image", "");
        // Only instame goes into the group, so the group's row reads "1 Acc." and its account list
        // has one row.
        post(u, "social_profiles/add_to_group", "group_id", u.list("social_groups").get(0).getString("uag_id"), "acc_id",
                account(u, "instame").getString("id"));
        MainActivity main = signIn(u);
        SocialGroupsFragment g = page(main, SocialGroupsFragment.class);
        waitFor(() -> g.getDateSocialProfile.getArrayGroup().size() == 1);
        assertTrue(hasText(row(g.recyclerView, "Travel"), "1 Acc."));

        click(row(g.recyclerView, "Travel"), R.id.linearLayoutLoading);
        GroupAccountActivity accounts = next(main, GroupAccountActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(hasText(row(list, "instame"), "Instagram"));

        // Deleting the group also ungroups its account: instame's acc_group_id returns to "0".
        MoreRows.swipeTap(row(g.recyclerView, "Travel"), R.id.linearLayoutDelete);
        click(ShadowDialog.getLatestDialog(), R.id.buttonOk);
        waitFor(() -> u.list("social_groups").isEmpty());
        assertEquals("0", account(u, "instame").getString("acc_group_id"));
    }

    /** A group's account the server refuses to delete comes back at its place in the group's list, and the
     *  server's message shows. */
    @Test
    public void aGroupsAccountTheServerWillNotDeleteIsShownAgain() throws Exception {
        Store.User u = influencer("keep@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "5");
        post(u, "social_profiles/add_accounts", "smedia", "4", "is_api", "0", "name", "instame", "email", "i@x.com", "followers", "7");
        post(u, "social_profiles/manage_group", "name", "Travel", "image", "");
        // The accounts are added in this order, and the group's list keeps it: snapme at 0,
        // instame at 1.
        for (String name : new String[]{"snapme", "instame"})
            post(u, "social_profiles/add_to_group", "group_id", u.list("social_groups").get(0).getString("uag_id"), "acc_id",
                    account(u, name).getString("id"));
        MainActivity main = signIn(u);
        SocialGroupsFragment g = page(main, SocialGroupsFragment.class);
        waitFor(() -> g.getDateSocialProfile.getArrayGroup().size() == 1);
        click(row(g.recyclerView, "Travel"), R.id.linearLayoutLoading);
        GroupAccountActivity accounts = next(main, GroupAccountActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Since the list was loaded, the server has come to count the account as not added by hand (as one
        // connected through its network's sign-in), so it refuses to delete it.
        account(u, "snapme").put("added_method", "1");
        MoreRows.swipeTap(row(list, "snapme"), R.id.linearLayoutDelete);
        click(ShadowDialog.getLatestDialog(), R.id.buttonOk);
        waitFor(() -> "Only accounts added by hand can be deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The refused row returns to index 0, ahead of instame, and the store still holds both
        // accounts.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(hasText(row(list, 0), "snapme") && hasText(row(list, 1), "instame"));
        assertEquals(2, u.list("ind_accounts").size());
    }

    /** The app asks for what is missing before sending; the server refuses an account added twice and an
     *  account with no name, and the forms stay open. */
    @Test
    public void missingFieldsAndAnAccountAddedTwiceAreRefused() throws Exception {
        Store.User u = influencer("refuse@example.com");
        post(u, "social_profiles/add_accounts", "smedia", "3", "is_api", "0", "name", "snapme", "email", "s@x.com", "followers", "5");
        MainActivity main = signIn(u);
        assertTrue(accounts(main, 1).fab.performClick());
        AddSocialAccountDialog add = next(main, AddSocialAccountDialog.class);
        Dialog manual = manual(add, "Snapchat");
        // An empty fan count is caught by the app before anything is sent; a null domain leaves
        // the domain field alone.
        fill(manual, "SnapMe", "s@x.com", "", null);
        click(manual, R.id.buttonAddAccount);
        assertEquals("Please enter the fan count.", text(ShadowDialog.getLatestDialog(), R.id.textViewMessage));
        fill(manual, "SnapMe", "s@x.com", "10", null);
        click(manual, R.id.buttonAddAccount);
        // With a fan count given, the form is sent; the server's refusal shows in the message
        // dialog and the form stays open.
        waitFor(() -> text(ShadowDialog.getLatestDialog(), R.id.textViewMessage).equals("This account is already added"));
        assertTrue(manual.isShowing());
        manual.dismiss();

        // An empty Twitter user name passes the app and is refused by the server, so the store
        // still holds only the seeded account.
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterSession.TwitterAuthToken("token", "secret"), 5L, ""));
        Dialog confirm = confirmTwitter(add);
        click(confirm, R.id.buttonAdd);
        waitFor(() -> "The account name is required".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isShowing());
        assertEquals(1, u.list("ind_accounts").size());
    }

    // ---- helpers

    static Store.User influencer(String email) throws Exception {
        // Creates an influencer account and gives it an API key in the store before the tests post
        // with it.
        Store.User u = account(email, INFLUENCER);
        backend.store.apiKey(u);
        return u;
    }

    /**
     * Returns the first stored account whose smedia_uname matches exactly, or fails the test
     * naming the account.
     */
    static JSONObject account(Store.User u, String name) {
        for (JSONObject a : u.list("ind_accounts")) if (a.optString("smedia_uname").equals(name)) return a;
        throw new AssertionError("no account " + name);
    }

    /** The Social tab's page of the given kind, once the tab's pager has laid it out. */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Taps the Social tab, takes the fragment in frame_container, lays out the whole window so
        // its pager creates its pages, then returns the first child fragment of the type.
        click(main, R.id.navigation_social_profile);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        layout(main.getWindow().getDecorView());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits until both the fragment's list and its adapter hold exactly count items, so a test
     * starts from a fully loaded list.
     */
    static SocialMediaAccountsFragment accounts(MainActivity main, int count) {
        SocialMediaAccountsFragment f = page(main, SocialMediaAccountsFragment.class);
        waitFor(() -> f.arrayListGroups.size() == count && f.recyclerView.getAdapter().getItemCount() == count);
        return f;
    }

    /** Picks Twitter in the connect screen and returns the confirmation its sign-in leads to. */
    static Dialog confirmTwitter(AddSocialAccountDialog add) {
        // Waits for the network list to appear, then picks Twitter and presses OK; the active
        // session must already be set.
        waitFor(() -> add.recyclerView.getVisibility() == View.VISIBLE);
        click(row(add.recyclerView, "Twitter"), R.id.linearLayoutItem);
        layout(add.recyclerView);
        click(add, R.id.buttonOk);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Twitter", text(confirm, R.id.textViewSocialName));
        return confirm;
    }

    /** Opens the manual form from the connect screen and picks the network in its list. */
    static Dialog manual(AddSocialAccountDialog add, String network) {
        click(add, R.id.linearManual);
        Dialog manual = ShadowDialog.getLatestDialog();
        // Opens the network chooser from the manual form; the chosen name must then show in the
        // form.
        click(manual, R.id.linearLayoutSelectSocialMedia);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView networks = list.findViewById(R.id.recyclerView);
        waitFor(() -> networks.getAdapter() != null);
        click(row(networks, network), R.id.item);
        click(list, R.id.buttonOk);
        assertEquals(network, text(manual, R.id.textViewSocialMedia));
        return manual;
    }

    /**
     * Name, email and fan count are set every time; the domain only when not null, so forms
     * without a domain field can be filled.
     */
    static void fill(Dialog d, String name, String email, String fans, String domain) {
        ((MyEditText) d.findViewById(R.id.editTextAccountName)).editText.setText(name);
        ((MyEditText) d.findViewById(R.id.editTextEmail)).editText.setText(email);
        ((MyEditText) d.findViewById(R.id.editTextFanCount)).editText.setText(fans);
        if (domain != null) ((MyEditText) d.findViewById(R.id.editTextDomain)).editText.setText(domain);
    }

    /** Picks a picture in the gallery for the group dialog, as the system picker would answer, and waits for
     *  its upload. */
    static void pickImage(MainActivity main, AddGroupsDialog dialog) throws Exception {
        click(dialog.getView(), R.id.linearLayoutAddImage);
        // The picture source chooser is a bottom sheet fragment tagged "bottomSheetDialog"; the
        // child showing ChooseGallery is clicked, and passing its own id finds the child itself.
        ViewGroup sheet = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog").getView();
        for (int i = 0; i < sheet.getChildCount(); i++)
            if (hasText(sheet.getChildAt(i), main.getString(R.string.ChooseGallery))) click(sheet.getChildAt(i), sheet.getChildAt(i).getId());
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Copies a bundled PNG resource into a temp file whose file URI becomes the picker's
        // answer.
        File png = File.createTempFile("group", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(backend.store.getClass().getResourceAsStream("/images/sm_website.png").readAllBytes());
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The image name is set once the upload has answered, so later saves carry it.
        waitFor(() -> !dialog.imageName.isEmpty());
    }

    /**
     * A wait whose condition already holds, used between steps so queued work runs.
     */
    static void idle() {
        waitFor(() -> true);
    }

    static void click(View root, int id) {
        // View.NO_ID clicks the root itself; any other id is looked up under the root.
        View v = id == View.NO_ID ? root : root.findViewById(id);
        assertNotNull(v);
        // Only a shown view with positive width is clicked, and performClick must report the click
        // as handled.
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0);
        assertTrue(v.performClick());
        idle();
    }

    static void click(Dialog d, int id) {
        assertNotNull(d);
        // Dialog views are searched under the dialog window's decor view.
        click(d.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void layout(View v) {
        // An exact 1080 by 6000 measure gives lists enough height to lay out every row of these
        // short lists as children.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    static View row(RecyclerView list, int i) {
        layout(list);
        // Child i is the i-th laid-out row from the top, which with the tall layout matches
        // adapter position i.
        return list.getChildAt(i);
    }

    /** The list's row showing the text. */
    static View row(RecyclerView list, String text) {
        layout(list);
        // Returns the first row with a view whose whole text equals the given text, hidden or not.
        for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    /** Whether the text is on screen in the view. */
    static boolean shows(View v, String text) {
        // Unlike hasText, text on a hidden view does not count, so a group name still present but
        // hidden reads as absent.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static boolean hasText(View v, String text) {
        // Matches the whole text exactly, whatever the view's visibility.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
