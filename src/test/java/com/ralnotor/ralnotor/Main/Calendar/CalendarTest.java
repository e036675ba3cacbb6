/*
 * Drives the calendar screens of signed-in accounts against the local backend. The campaign helper
 * stores a published campaign with tasks dated in the current year, month and dots read a month's
 * events from a month list, and tapDay turns a date into a touch point on a CompactCalendarView.
 * Tests go from the month list to the day list, the year grid, a campaign's details and its
 * schedule, and check that an account without a plan sees the upgrade offer and no calendar.
 * markPaid is called before signing in wherever the calendar is expected to load.
 */
package com.ralnotor.ralnotor.Main.Calendar;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Main.Calendar.Day.CalendarDayFragment;
import com.ralnotor.ralnotor.Main.Calendar.Day.ShowDetailsActivity;
import com.ralnotor.ralnotor.Main.Calendar.Month.CalendarMonthActivity;
import com.ralnotor.ralnotor.Main.Calendar.Month.CalendarMonthFragment;
import com.ralnotor.ralnotor.Main.Calendar.Year.CalendarYearFragment;
import com.ralnotor.ralnotor.Main.DashboardTest;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Campaigns;
import backend.Store;

import static com.ralnotor.ralnotor.Main.Ui.pull;
import static com.ralnotor.ralnotor.Main.Ui.started;
import static com.ralnotor.ralnotor.Main.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campaign calendar of each account type behind its plan check: months with a dot on each day that has a task
 *  of one of the user's campaigns, the year grid, the day list, a campaign opened from it, and the campaign
 *  schedule opened from a campaign's details. */
public class CalendarTest extends AppTest {

    /**
     * Read once when the class loads, so the task dates and the expected year labels all use the
     * same year.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** A published campaign of adv with a task on each of the dates ("MM-dd HH:mm" of this year). */
    static JSONObject campaign(Store.User adv, String name, String... dates) throws Exception {
        JSONObject c = DashboardTest.published(adv, name, "2", "50.00");
        JSONArray tasks = new JSONArray();
        // Each date gets the current year in front: "03-10 10:00" becomes YEAR-03-10 10:00, with
        // one task named Post per date.
        for (String d : dates) tasks.put(Campaigns.task(backend, "Post", YEAR + "-" + d));
        return c.put("task_lists", tasks);
    }

    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Waits until the frame holds a fragment of the requested type, because moving between the
        // month, year and day views replaces it.
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.frame));
    }

    /** The calendar of a month (0 = January) in a list of months, once the server's days are in. */
    static CompactCalendarView month(RecyclerView list, int month) {
        waitFor(() -> list.getAdapter() != null);
        // A month's row must be scrolled to and laid out before its calendar view can be found; a
        // row that is not laid out has no view.
        list.scrollToPosition(month);
        waitFor(() -> list.getLayoutManager().findViewByPosition(month) != null);
        return list.getLayoutManager().findViewByPosition(month).findViewById(R.id.month_1);
    }

    /** The days of the month (0 = January) with a dot. */
    static List<Integer> dots(CompactCalendarView v, int month) {
        Calendar c = Calendar.getInstance();
        // The first of the month selects which month's events to read; the same Calendar then
        // turns each event's time into a day of the month.
        c.set(YEAR, month, 1);
        List<Integer> days = new ArrayList<>();
        for (Event e : v.getEventsForMonth(c.getTime())) {
            c.setTimeInMillis(e.getTimeInMillis());
            days.add(c.get(Calendar.DAY_OF_MONTH));
        }
        // Sorting makes the result comparable with an ascending list; a day with two tasks appears
        // twice.
        days.sort(null);
        return days;
    }

    /** Taps a day of the month the calendar shows (its weeks start on Sunday). */
    static void tapDay(CompactCalendarView v, int year, int month, int day) {
        Calendar first = Calendar.getInstance();
        // clear drops the time fields and any leftover state, so only the date set next counts.
        first.clear();
        first.set(year, month, 1);
        // The cell index counts from the first week row. A month starting on a Tuesday gives an
        // offset of 2, so day 10 falls in cell 11, which is column 4, row 1.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) % 7 + day - 1;
        // The width is split into seven columns and the height into seven rows, with week rows
        // starting one row down; cell 11 gives x at 4.5 sevenths and y at 2.5 sevenths of the
        // view.
        float x = v.getWidth() / 7f * (cell % 7 + 0.5f), y = v.getHeight() / 7f * (cell / 7 + 1.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form the tap.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void advertiserMonthsShowTheDaysOfTheirCampaignsAndRefresh() throws Exception {
        Store.User adv = account("adv0@example.com", ADVERTISER), other = account("adv1@example.com", ADVERTISER);
        // Only adv is paid and signed in, so other's task on 03-12 must not add a dot.
        markPaid(adv, "8");
        campaign(adv, "Spring sale", "03-10 10:00", "03-21 18:30");
        campaign(other, "Not mine", "03-12 10:00");
        MainActivity main = signIn(adv);
        click(main, R.id.navigation_calendar);
        CalendarMonthFragment months = shown(main, CalendarMonthFragment.class);
        RecyclerView list = list(months);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(String.valueOf(YEAR), ((TextView) months.getView().findViewById(R.id.textViewItem)).getText().toString());
        // March is position 2, with dots on the 10th and the 21st; May, position 4, has none yet.
        assertEquals(List.of(10, 21), dots(month(list, 2), 2));
        assertEquals(List.of(), dots(month(list, 4), 4));

        // A campaign added after the list has loaded shows only after a pull, and the adapter
        // being replaced marks the reload.
        campaign(adv, "Summer sale", "05-02 09:00");
        RecyclerView.Adapter<?> before = list.getAdapter();
        pull(months.getView().findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> list.getAdapter() != before);
        assertEquals(List.of(2), dots(month(list, 4), 4));
    }

    @Test
    public void twoQuickTapsOnTodayShowADaysTaskOnce() throws Exception {
        Store.User adv = account("adv5@example.com", ADVERTISER);
        markPaid(adv, "8");
        int now = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar months are 0-based, so now + 1 gives the current month's number in the date
        // string.
        campaign(adv, "Spring sale", String.format("%02d-10 10:00", now + 1));
        MainActivity main = signIn(adv);
        click(main, R.id.navigation_calendar);
        CalendarMonthFragment months = shown(main, CalendarMonthFragment.class);
        RecyclerView list = list(months);
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> before = list.getAdapter();
        View today = main.findViewById(R.id.linearLayoutGotoToday);
        assertTrue(today.isShown() && today.performClick() && today.performClick()); // no reply between the taps
        Thread.sleep(1000); // the replies of both taps' plan checks come in
        waitFor(() -> true);
        Thread.sleep(1000); // and those of the months they ask for
        waitFor(() -> list.getAdapter() != before);
        tapDay(month(list, now), YEAR, now, 10);
        RecyclerView days = list(shown(main, CalendarDayFragment.class));
        days.scrollToPosition(10);
        waitFor(() -> days.getLayoutManager().findViewByPosition(10) != null);
        String day10 = texts(days.getLayoutManager().findViewByPosition(10));
        // Splitting with limit -1 gives one more piece than there are matches, even when the text
        // ends with a match, so exactly one listing of the task gives 1.
        assertEquals(day10, 1, day10.split("Spring sale: Post", -1).length - 1);
    }

    @Test
    public void yearViewPagesYearsAndOpensTheTappedMonth() throws Exception {
        Store.User inf = account("inf2@example.com", INFLUENCER);
        markPaid(inf, "8");
        MainActivity main = signIn(inf);
        click(main, R.id.navigation_calendar);
        // The back control on the month view leads to the year grid.
        click(main, R.id.linearLayoutBack);
        CalendarYearFragment year = shown(main, CalendarYearFragment.class);
        TextView label = year.getView().findViewById(R.id.textViewYear);
        assertEquals(String.valueOf(YEAR), label.getText().toString());
        click(main, R.id.linearLayoutNext);
        assertEquals(String.valueOf(YEAR + 1), label.getText().toString());
        click(main, R.id.linearLayoutBack);
        // Two steps back from YEAR + 1 reach YEAR - 1.
        click(main, R.id.linearLayoutBack);
        assertEquals(String.valueOf(YEAR - 1), label.getText().toString());

        // Tapping a day in July of last year opens that year's month list, with July as the first
        // visible row.
        tapDay(month(list(year), 6), YEAR - 1, 6, 15);
        CalendarMonthFragment months = shown(main, CalendarMonthFragment.class);
        assertEquals(String.valueOf(YEAR - 1), ((TextView) months.getView().findViewById(R.id.textViewItem)).getText().toString());
        RecyclerView list = list(months);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        RecyclerView.Adapter<?> before = list.getAdapter();
        click(main, R.id.linearLayoutGotoToday);
        waitFor(() -> list.getAdapter() != before);
        int now = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(String.valueOf(YEAR), ((TextView) months.getView().findViewById(R.id.textViewItem)).getText().toString());
        assertEquals(now, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // Going to today reloads the current year and scrolls to the current month, whose row text
        // contains the year.
        assertTrue(texts(list.getLayoutManager().findViewByPosition(now)).contains(" " + YEAR));
    }

    @Test
    public void influencerDayListOpensTheCampaignAndItsSchedule() throws Exception {
        Store.User adv = account("adv3@example.com", ADVERTISER), inf = account("inf3@example.com", INFLUENCER);
        markPaid(inf, "8");
        JSONObject spring = campaign(adv, "Spring sale", "04-07 10:00"), fair = campaign(adv, "Book fair", "04-07 16:45");
        campaign(adv, "Not theirs", "04-07 12:00");
        // The influencer takes part only in Spring sale and Book fair; Not theirs has no part for
        // them, so the day list must leave it out.
        Campaigns.addPart(backend, spring, "collabs", inf, "75.00").put("status", "1");
        JSONObject collab = Campaigns.addPart(backend, fair, "collabs", inf, "").put("status", "1");
        MainActivity main = signIn(inf);
        click(main, R.id.navigation_calendar);
        CalendarMonthFragment months = shown(main, CalendarMonthFragment.class);
        tapDay(month(list(months), 3), YEAR, 3, 7);
        CalendarDayFragment days = shown(main, CalendarDayFragment.class);
        RecyclerView list = list(days);
        // April has 30 days and the list holds one more row, so day 7 sits at position 7.
        assertEquals(1 + 30, list.getAdapter().getItemCount());
        list.scrollToPosition(7);
        waitFor(() -> list.getLayoutManager().findViewByPosition(7) != null);
        View day7 = list.getLayoutManager().findViewByPosition(7);
        String shown = texts(day7);
        // Each task shows as campaign and task name, then its time on the next line.
        assertTrue(shown, shown.contains("Spring sale: Post\n 10:00") && shown.contains("Book fair: Post\n 16:45"));
        assertTrue(!shown.contains("Not theirs") && !shown.contains("No Campaigns"));
        list.scrollToPosition(8);
        waitFor(() -> list.getLayoutManager().findViewByPosition(8) != null);
        assertTrue(texts(list.getLayoutManager().findViewByPosition(8)).contains("No Campaigns"));

        RecyclerView campaigns = day7.findViewById(R.id.recyclerView);
        View fairRow = null;
        for (int i = 0; i < campaigns.getChildCount(); i++)
            if (texts(campaigns.getChildAt(i)).contains("Book fair")) fairRow = campaigns.getChildAt(i);
        // The main screen has started the influencer's first social account prompt; the row's screen comes after it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        click(fairRow.findViewById(R.id.linearLayoutItem));
        // The row first opens a loading screen, which fetches the campaign, starts the details
        // screen with it and finishes.
        ShowDetailsActivity loading = next(main, ShowDetailsActivity.class);
        CampaignDetailsActivity details = next(loading, CampaignDetailsActivity.class);
        MyCampaignsObject opened = (MyCampaignsObject) details.getIntent().getSerializableExtra("campObject");
        assertEquals(fair.getString("cd_id"), opened.getId());
        assertEquals("Book fair", opened.getCampName());
        // The price comes from the campaign as published, 50.00, and not from the collab, which
        // was added with none.
        assertEquals("50.00", opened.getPrice_Per());
        assertTrue(loading.isFinishing());
        // The loading screen was started with the id of the influencer's collab on the fair.
        assertEquals(collab.getString("id"), loading.getIntent().getStringExtra("final_camgn_id"));

        waitFor(() -> details.findViewById(R.id.buttonNewBonder) != null);
        click(details, R.id.buttonNewBonder);
        CalendarMonthActivity schedule = next(details, CalendarMonthActivity.class);
        // The fair's schedule shows April with a single dot, on the 7th, the day of its only task.
        assertEquals(List.of(7), dots(month(schedule.findViewById(R.id.recyclerView), 3), 3));
    }

    @Test
    public void detailsPausedBeforeTheirReplyLoadAgainOnResume() throws Exception {
        Store.User adv = account("adv6@example.com", ADVERTISER);
        JSONObject spring = campaign(adv, "Spring sale", "04-07 10:00");
        signIn(adv);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The intent a day list's row starts (an advertiser's rows carry no final_camgn_id).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailsActivity.class)
                .putExtra("cmp_id", spring.getString("cd_id")).putExtra("final_camgn_id", "");
        // The app's request queue is held while the screen opens (setup idles the main looper, where a reply of the
        // local server would already be in), so the details request is still waiting when the pause cancels it.
        AppController.getInstance().getRequestQueue().stop();
        ActivityController<ShowDetailsActivity> controller = Robolectric.buildActivity(ShowDetailsActivity.class, intent).setup();
        // Pausing cancels the held request, so the details can only arrive if resuming sends the
        // request again.
        controller.pause().resume();
        AppController.getInstance().getRequestQueue().start();
        CampaignDetailsActivity details = next(controller.get(), CampaignDetailsActivity.class);
        MyCampaignsObject opened = (MyCampaignsObject) details.getIntent().getSerializableExtra("campObject");
        assertEquals(spring.getString("cd_id"), opened.getId());
        assertEquals("Spring sale", opened.getCampName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void planRefusedShowsTheUpgradeOfferAndNoCalendar() throws Exception {
        Store.User adv = account("adv4@example.com", ADVERTISER);
        // No markPaid here, so the plan check refuses: the month view shows its Oops state and
        // never gets an adapter.
        campaign(adv, "Spring sale", "03-10 10:00");
        MainActivity main = signIn(adv);
        click(main, R.id.navigation_calendar);
        CalendarMonthFragment months = shown(main, CalendarMonthFragment.class);
        View state = months.getView().findViewById(R.id.progressActivity);
        waitFor(() -> texts(state).contains("Oops!"));
        assertEquals(null, list(months).getAdapter());
        View upgrade = null;
        // The upgrade control is taken to be a Button among the state view's touchables; if there
        // are several, the last one found is kept.
        for (View v : state.getTouchables()) if (v instanceof android.widget.Button) upgrade = v;
        assertTrue(upgrade.performClick());
        assertEquals(AvailablePackagesActivity.class.getName(), started(main).getComponent().getClassName());

        CalendarMonthActivity schedule = open(CalendarMonthActivity.class, null);
        waitFor(() -> texts(schedule.findViewById(R.id.progressActivity)).contains("Oops!"));
        waitFor(() -> true);
        // After a further settle the Oops text must still be there and no adapter set, so no reply
        // that comes in later puts a calendar in its place.
        assertTrue(texts(schedule.findViewById(R.id.progressActivity)).contains("Oops!"));
        assertEquals(null, ((RecyclerView) schedule.findViewById(R.id.recyclerView)).getAdapter());
    }
}
