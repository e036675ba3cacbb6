package com.ralnotor.ralnotor.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.ralnotor.ralnotor.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the main area's tests do on screen: tap as a finger would, pull to refresh, read the texts shown, see the
 *  screen an activity starts. */
public final class Ui {

    private Ui() {
    }

    /** A tap (down and up) at the centre of the target, dispatched from its ancestor parent. */
    public static void tap(View parent, View target) {
        int[] p = new int[2], t = new int[2];
        parent.getLocationInWindow(p);
        target.getLocationInWindow(t);
        float x = t[0] - p[0] + target.getWidth() / 2f, y = t[1] - p[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        tap(list, list.getLayoutManager().findViewByPosition(position));
    }

    /** Pulls the refresh layout: its listener runs as a pull past the threshold would run it. */
    public static void pull(View refreshLayout) throws Exception {
        for (Class<?> c = refreshLayout.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType().getSimpleName().equals("OnRefreshListener")) {
                    f.setAccessible(true);
                    Object listener = f.get(refreshLayout);
                    f.getType().getMethod("onRefresh").invoke(listener);
                    waitFor(() -> true);
                    return;
                }
        throw new AssertionError("no refresh listener");
    }

    /** The texts of the shown text views under v, one a line. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The next screen the activity (or the app) starts. */
    public static Intent started(Activity from) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null
                || (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }
}
