/*
 * An advertiser sends campaign invitations through the backend's own invite endpoint, and then the
 * influencer signs in and opens the list from the notification badge. Titles are read straight
 * from the list adapter, skipping rows with an empty id. The tests cover these cases: tapping a
 * notification starts the invitations screen and the read one drops out on refresh; the Social
 * Profile tab's badge falls from 2 to 1; twelve notifications page in without repeats; and a
 * rejected key shows the empty-list message. openList, shown and invite are shared by all four
 * tests, in that order of use.
 */
package com.ralnotor.ralnotor.Main;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.LatestInvitations.LatestInvitationsActivity;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsAdapter;
import com.ralnotor.ralnotor.Main.SocialProfileInfl.SocialProfileInflFragment;
import com.ralnotor.ralnotor.R;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;


import backend.Campaigns;
import backend.Store;

import static com.ralnotor.ralnotor.Main.Ui.pull;
import static com.ralnotor.ralnotor.Main.Ui.started;
import static com.ralnotor.ralnotor.Main.Ui.tapRow;
import static com.ralnotor.ralnotor.Main.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notification badge and list: what other users' actions told a user (made by the server's own flows), paged;
 *  opening one marks it read and goes where it points. */
public class NotificationsTest extends AppTest {

    /**
     * The badge becomes visible only once the unread count has loaded, so the test waits for it
     * before tapping the notification area. It returns the NotificationsActivity that the tap
     * starts.
     */
    public static NotificationsActivity openList(MainActivity main) {
        View badge = main.findViewById(R.id.layoutCount);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        click(main, R.id.linearLayoutNotification);
        return next(main, NotificationsActivity.class);
    }

    static NotificationsAdapter adapter(RecyclerView list) {
        return (NotificationsAdapter) list.getAdapter();
    }

    /** The titles of the notifications shown (placeholder rows left out), once the first page is in. */
    static String shown(NotificationsActivity n) {
        RecyclerView list = n.findViewById(R.id.recycler_notification);
        // Blocks until the first real row is in. A list holding only empty-id rows does not count
        // as loaded.
        waitFor(() -> !adapter(list).getArrayList().isEmpty() && !adapter(list).getArrayList().get(0).getId().isEmpty());
        NotificationsAdapter a = adapter(list);
        StringBuilder s = new StringBuilder();
        // Each real title gets a trailing semicolon. For example, the two invitations below give
        // "Summer: you are invited to this campaign;Spring: you are invited to this campaign;".
        for (int i = 0; i < a.getArrayList().size(); i++)
            if (!a.getArrayList().get(i).getId().isEmpty()) s.append(a.getArrayList().get(i).getTitle()).append(";");
        return s.toString();
    }

    /** The advertiser invites the influencer to a new campaign of that name, as the Discovery tab's invite does. */
    static void invite(Store.User adv, Store.User inf, String campaign) throws Exception {
        // Creates the campaign first and sends its cd_id with an empty camp_price. The
        // notification therefore comes from the server's own invite flow, not from a record
        // written straight into the store.
        post(adv, "inf_discovery/send_camgn_invitation", "inf_id", inf.id,
                "camgn_id", Campaigns.create(backend, adv, campaign, "2", "50").getString("cd_id"), "camp_price", "");
    }

    @Test
    public void badgeListThenOpeningOneMarksItReadAndOpensItsScreen() throws Exception {
        Store.User inf = account("inf0@example.com", INFLUENCER), adv = account("brand0@example.com", ADVERTISER);
        invite(adv, inf, "Spring");
        invite(adv, inf, "Summer");
        MainActivity main = signIn(inf);
        NotificationsActivity n = openList(main);
        assertEquals("2", ((TextView) main.findViewById(R.id.textViewNotificationCount)).getText().toString());
        // Newest first: Summer was sent after Spring, so it heads the list.
        assertEquals("Summer" + INVITED + "Spring" + INVITED, shown(n));
        RecyclerView list = n.findViewById(R.id.recycler_notification);
        // Each row also shows who sent it, here the advertiser's name.
        assertTrue(texts(list).contains("brand0"));

        // Taps row 0, which is the Summer notification.
        tapRow(list, 0);
        assertEquals(LatestInvitationsActivity.class.getName(), started(n).getComponent().getClassName());
        // The read mark is written asynchronously, so the test waits for it in the store before
        // refreshing. After the pull, only the unread Spring is listed.
        waitFor(() -> inf.list("notifications").get(0).has("read"));
        pull(n.findViewById(R.id.swipeRefreshLayout));
        assertEquals("Spring" + INVITED, shown(n));
    }

    @Test
    public void theSocialProfileBadgeCountsOneLessAfterReadingOne() throws Exception {
        Store.User inf = account("inf4@example.com", INFLUENCER), adv = account("brand4@example.com", ADVERTISER);
        invite(adv, inf, "Spring");
        invite(adv, inf, "Summer");
        MainActivity main = signIn(inf);
        click(main, R.id.navigation_social_profile);
        Fragment social = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(social instanceof SocialProfileInflFragment);
        View badge = social.getView().findViewById(R.id.layoutCount);
        TextView count = social.getView().findViewById(R.id.textViewNotificationCount);
        waitFor(() -> badge.isShown());
        assertEquals("2", count.getText().toString());

        NotificationsActivity n = openList(main); // taps the tab's badge
        // Pausing main by hand stands for the list covering it, so that the later resume makes the
        // tab reload its count.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // covered by the list
        assertEquals("Summer" + INVITED + "Spring" + INVITED, shown(n));
        tapRow(n.findViewById(R.id.recycler_notification), 0);
        assertEquals(LatestInvitationsActivity.class.getName(), started(n).getComponent().getClassName());
        waitFor(() -> inf.list("notifications").get(0).has("read"));
        click(n, R.id.linearLayoutBack);
        assertTrue(n.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // back on the tab
        // Lets the tab's pending main-looper work run before the badge is checked again.
        waitFor(() -> true); // its fragments resume on the main looper
        waitFor(() -> badge.isShown());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void pagesUpToTheLastOneWithoutRepeats() throws Exception {
        Store.User inf = account("inf2@example.com", INFLUENCER), adv = account("brand2@example.com", ADVERTISER);
        for (int i = 1; i <= 12; i++) invite(adv, inf, "n" + i);
        NotificationsActivity n = openList(signIn(inf));
        RecyclerView list = n.findViewById(R.id.recycler_notification);
        // The first page holds n12 down to n3, which is ten titles. The adapter counts 12 rows, so
        // two rows have an empty id and shown skips them.
        assertEquals(newest(12, 3), shown(n));
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolling to the last row asks for the next page; the wait ends when n1's title appears.
        list.scrollToPosition(11);
        waitFor(() -> shown(n).contains("n1" + INVITED));
        assertEquals(newest(12, 1), shown(n));
        // Scrolling to the end again after the last page must not fetch more or add rows, so the
        // count stays 12 with no placeholders.
        list.scrollToPosition(11);
        waitFor(() -> true);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /**
     * The suffix the server gives each invitation title, with shown's semicolon already appended.
     */
    static final String INVITED = ": you are invited to this campaign;";

    /** The titles of the invitations to campaigns n<from> down to n<to>. */
    static String newest(int from, int to) {
        StringBuilder s = new StringBuilder();
        // Counts downward. For example, newest(12, 3) gives ten titles from n12 to n3, and a from
        // below to gives an empty string.
        for (int i = from; i >= to; i--) s.append("n").append(i).append(INVITED);
        return s.toString();
    }

    @Test
    public void anErrorReplyShowsAnEmptyList() throws Exception {
        Store.User inf = account("inf3@example.com", INFLUENCER), adv = account("brand3@example.com", ADVERTISER);
        invite(adv, inf, "Winter");
        NotificationsActivity n = openList(signIn(inf));
        // Changing the stored key makes the server reject the refresh below, and the screen shows
        // the empty-list text in its progress layout.
        inf.apiKey = "expired";
        pull(n.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> texts(n.findViewById(R.id.progressActivity)).contains(n.getString(R.string.Notifications_is_empty)));
    }
}
