package com.ralnotor.ralnotor.Main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.LatestInvitations.LatestInvitationsActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.OngoingCampaignsActivity;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsAdapter;
import com.ralnotor.ralnotor.R;

import org.junit.Test;

import backend.DashboardRoutes;
import backend.Store;

import static com.ralnotor.ralnotor.Main.Ui.pull;
import static com.ralnotor.ralnotor.Main.Ui.started;
import static com.ralnotor.ralnotor.Main.Ui.tapRow;
import static com.ralnotor.ralnotor.Main.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notification badge and list: what the server tells a user, paged; opening one marks it read and goes where
 *  it points. */
public class NotificationsTest extends AppTest {

    static NotificationsActivity openList(MainActivity main) {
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
        waitFor(() -> !adapter(list).getArrayList().isEmpty() && !adapter(list).getArrayList().get(0).getId().isEmpty());
        NotificationsAdapter a = adapter(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getArrayList().size(); i++)
            if (!a.getArrayList().get(i).getId().isEmpty()) s.append(a.getArrayList().get(i).getTitle()).append(";");
        return s.toString();
    }

    @Test
    public void badgeListThenOpeningOneMarksItReadAndOpensItsScreen() throws Exception {
        Store.User inf = account("inf0@example.com", INFLUENCER), adv = account("brand0@example.com", ADVERTISER);
        DashboardRoutes.notify(backend, inf, adv, "Your campaign is accepted", "accpt_invitations", "");
        DashboardRoutes.notify(backend, inf, adv, "You are invited", "latest_invitations", "");
        MainActivity main = signIn(inf);
        NotificationsActivity n = openList(main);
        assertEquals("2", ((TextView) main.findViewById(R.id.textViewNotificationCount)).getText().toString());
        assertEquals("You are invited;Your campaign is accepted;", shown(n));
        RecyclerView list = n.findViewById(R.id.recycler_notification);
        assertTrue(texts(list).contains("brand"));

        tapRow(list, 0);
        assertEquals(LatestInvitationsActivity.class.getName(), started(n).getComponent().getClassName());
        waitFor(() -> inf.list("notifications").get(0).has("read"));
        pull(n.findViewById(R.id.swipeRefreshLayout));
        assertEquals("Your campaign is accepted;", shown(n));
    }

    @Test
    public void advertiserOngoingNotificationCarriesTheCampaignMethod() throws Exception {
        Store.User adv = account("brand1@example.com", ADVERTISER), inf = account("inf1@example.com", INFLUENCER);
        DashboardRoutes.notify(backend, adv, inf, "An influencer is interested", "ongoing_campaigns", "2");
        NotificationsActivity n = openList(signIn(adv));
        shown(n);
        tapRow(n.findViewById(R.id.recycler_notification), 0);
        Intent opened = started(n);
        assertEquals(OngoingCampaignsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("getCamp_method"));
    }

    @Test
    public void pagesUpToTheLastOneWithoutRepeats() throws Exception {
        Store.User inf = account("inf2@example.com", INFLUENCER), adv = account("brand2@example.com", ADVERTISER);
        for (int i = 1; i <= 12; i++) DashboardRoutes.notify(backend, inf, adv, "n" + i, "home", "");
        NotificationsActivity n = openList(signIn(inf));
        RecyclerView list = n.findViewById(R.id.recycler_notification);
        assertEquals("n12;n11;n10;n9;n8;n7;n6;n5;n4;n3;", shown(n));
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        waitFor(() -> shown(n).contains("n1;"));
        assertEquals("n12;n11;n10;n9;n8;n7;n6;n5;n4;n3;n2;n1;", shown(n));
        list.scrollToPosition(11);
        waitFor(() -> true);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void anErrorReplyShowsAnEmptyList() throws Exception {
        Store.User inf = account("inf3@example.com", INFLUENCER), adv = account("brand3@example.com", ADVERTISER);
        DashboardRoutes.notify(backend, inf, adv, "You are invited", "latest_invitations", "");
        NotificationsActivity n = openList(signIn(inf));
        inf.apiKey = "expired";
        pull(n.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> texts(n.findViewById(R.id.progressActivity)).contains(n.getString(R.string.Notifications_is_empty)));
    }
}
