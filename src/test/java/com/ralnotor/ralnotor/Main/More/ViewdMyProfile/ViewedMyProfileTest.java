/*
 * Both tests reach the who-viewed screen through the More tab for a signed-up account and wait for
 * the screen to settle. Without a paid plan, an upgrade button appears inside the progress layout
 * and leads to the packages screen. With the plan marked paid, one stored view appears as one row,
 * a day count of 1 and a 30-point chart. Tapping that row opens the viewer's public page in a web
 * view, and that visit is itself recorded as a view on the viewer's side.
 */
package com.ralnotor.ralnotor.Main.More.ViewdMyProfile;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MoreFragmentTest;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileTest;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Who viewed my profile, behind its plan check: the viewers and the 30-day chart; a viewer's public profile. */
public class ViewedMyProfileTest extends AppTest {

    /**
     * Goes the way a user does: the More tab built for u, its Who Viewed My Profile entry, then
     * the screen that tap starts.
     */
    static ViewedMyProfileActivity viewers(Store.User u) {
        return open(ViewedMyProfileActivity.class, MoreFragmentTest.tap(MoreFragmentTest.more(u), R.string.more_Who_Viewed_My_Profile));
    }

    @Test
    public void withoutThePlanTheScreenOffersTheUpgrade() throws Exception {
        // No markPaid call here, so this account fails the plan check that the second test passes.
        ViewedMyProfileActivity a = viewers(AppTest.account("free@example.com", INFLUENCER));
        String upgrade = a.getString(R.string.button_upgrade_package);
        // The upgrade button is looked up by its text, and it may not exist when the screen first
        // opens, so the test polls for it before clicking.
        waitFor(() -> MyProfileTest.button(a.findViewById(R.id.progressActivity), upgrade) != null);
        assertTrue(MyProfileTest.button(a.findViewById(R.id.progressActivity), upgrade).performClick());
        next(a, AvailablePackagesActivity.class);
    }

    @Test
    public void viewersAndTheirChartThenAViewersPublicProfile() throws Exception {
        Store.User me = AppTest.account("me@example.com", INFLUENCER);
        Store.User viewer = AppTest.account("brandco@example.com", ADVERTISER);
        viewer.info.put("full_name", "Brand Co").put("user_desc", "We make shoes.");
        // A single view by the advertiser, stamped now with nanoseconds dropped and a space in
        // place of the T, so the value reads as a date and a time. Because it is today, it should
        // land in the chart's last day.
        me.list("profile_views").add(new JSONObject().put("by", viewer.id).put("at", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        markPaid(me, "10");
        ViewedMyProfileActivity a = viewers(me);
        RecyclerView list = a.findViewById(R.id.recyclerViewRecentViews);
        TextView days = a.findViewById(R.id.textViewDaysCount);
        // The day count is filled in only after the data arrives, so the list and chart are read
        // only after it shows 1.
        waitFor(() -> days.getText().toString().equals("1"));
        assertEquals(1, list.getAdapter().getItemCount());
        LineDataSet chart = (LineDataSet) ((LineChart) a.findViewById(R.id.Followerschart)).getData().getDataSetByIndex(0);
        // Thirty entries, one per day; index 29 is the newest day and holds the one view added
        // above.
        assertEquals(30, chart.getEntryCount());
        assertEquals(1f, chart.getEntryForIndex(29).getY(), 0f);
        MyProfileTest.shown(list);
        MyProfileTest.shown(a.findViewById(R.id.Followerschart));
        MyProfileTest.shown(days);

        // Taps the profile link inside the first row, not the row as a whole.
        MyProfileTest.tapRow(list, 0, R.id.linearLayoutShowProfile);
        ViewProfileActivity profile = next(a, ViewProfileActivity.class);
        WebView page = profile.findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The public page address is the backend base URL followed by brandco, which here matches
        // the viewer's email before the @.
        assertEquals(backend.baseUrl() + "brandco", url);
        // Opening the viewer's profile stores a view on the viewer's own list, made by me.
        assertEquals(me.id, viewer.list("profile_views").get(0).getString("by"));
        // Fetches the same page over HTTP from the test backend and checks that it carries the
        // name and description set on the viewer above.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Brand Co") && html.contains("We make shoes."));
        }
    }
}
