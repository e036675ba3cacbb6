package com.ralnotor.ralnotor.Main.More;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the More tab's screens: a row of the More tab tapped from the main screen, list rows, dialogs. */
public final class MoreRows {

    private MoreRows() {
    }

    /** Opens the More tab and taps the row with the given title; returns the screen it starts. */
    public static <T extends Activity> T open(MainActivity main, int title, Class<T> expected) {
        // The main screen may have started screens of its own (an influencer's first social account).
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_more);
        shadowOf(Looper.getMainLooper()).idle();
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        for (int g = 0; g < more.headerArrayList.size(); g++)
            for (int c = 0; c < more.headerArrayList.get(g).getMoreDescription().size(); c++)
                if (more.headerArrayList.get(g).getMoreDescription().get(c).getTitle() == title) {
                    swipeTap(shownRow(more.expandableListView, ExpandableListView.getPackedPositionForChild(g, c)), R.id.linearLayoutRow);
                    return AppTest.next(main, expected);
                }
        fail("no More row " + main.getString(title));
        return null;
    }

    /** The More tab's row at the packed position (ExpandableListView.getPackedPositionFor...), scrolled into the list's
     *  view as the user scrolls to it; it must show, with a width. */
    public static View shownRow(ExpandableListView list, long packed) {
        int flat = list.getFlatListPosition(packed);
        list.setSelection(flat);
        for (int f = 0; f < 60 && list.isLayoutRequested(); f++) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        assertTrue("not shown", row != null && row.isShown() && row.getWidth() > 0);
        return row;
    }

    /** The item view at a position of a list, laid out so its children can be read and tapped. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("no row " + position);
        return holder.itemView;
    }

    /** A finger's tap on a row, for lists whose rows are tapped through a touch listener. */
    public static void tap(RecyclerView list, int position) {
        View v = row(list, position);
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with the id in a list's row as the user does: a row that hides it behind a SwipeLayout is first
     *  swiped open (swipe); the view must then show, with a width. */
    public static void swipeTap(View row, int id) {
        View button = swipe(row, id);
        assertTrue("not shown", button.isShown() && button.getWidth() > 0);
        assertTrue(button.performClick());
        AppTest.waitFor(() -> true);
    }

    /** The view with the id in a list's row, after a finger dragged across the row right to left, as a user opens a
     *  SwipeLayout that holds the view; the display's frames let it settle (nothing draws here: computeScroll is called). */
    public static View swipe(View row, int id) {
        View button = row.findViewById(id), swipe = button;
        while (swipe != row && !(swipe instanceof SwipeLayout)) swipe = (View) swipe.getParent();
        if (swipe instanceof SwipeLayout) {
            View list = (View) row.getParent();
            int[] at = new int[2], from = new int[2];
            swipe.getLocationInWindow(at);
            list.getLocationInWindow(from);
            float x = at[0] - from[0], y = at[1] - from[1] + swipe.getHeight() / 2f, w = swipe.getWidth() - 1;
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + w, y, 0));
            for (int i = 1; i <= 10; i++)
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + w - w * i / 10, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y, 0));
            for (int f = 0; f < 60 && ((SwipeLayout) swipe).getOpenStatus() == SwipeLayout.Status.Middle; f++) {
                shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
                swipe.computeScroll();
            }
        }
        return button;
    }

    /** Picks an entry of a drop-down, as the user's choice from its list does (Robolectric's setSelection(int) would
     *  report the choice twice). */
    public static void choose(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button of the error view a screen's ProgressActivity shows (e.g. "add" on an empty list), or null. */
    public static Button stateButton(ProgressActivity progress) {
        View state = progress.getChildAt(progress.getChildCount() - 1);
        if (!(state instanceof ViewGroup) || state.getVisibility() != View.VISIBLE || ((ViewGroup) state).getChildCount() == 0)
            return null;
        View button = ((ViewGroup) state).getChildAt(((ViewGroup) state).getChildCount() - 1);
        return button instanceof Button ? (Button) button : null;
    }

    /** The dialog shown last, once it is showing. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog(Class<T> type) {
        AppTest.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /** The message of the alert shown last (MyAlertDialog). */
    public static String alert() {
        return ((TextView) dialog(MyAlertDialog.class).findViewById(R.id.textViewMessage)).getText().toString();
    }
}
