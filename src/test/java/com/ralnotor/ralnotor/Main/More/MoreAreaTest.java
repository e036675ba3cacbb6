package com.ralnotor.ralnotor.Main.More;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/** Helpers for the tests of the More screens: counting a paged list's loaded rows, reading what a screen shows,
 *  laying out and tapping list rows, picking an image for the upload views. */
public abstract class MoreAreaTest extends AppTest {

    /** How many of a paged campaign list's rows are loaded ones, not its loading placeholders (id ""). */
    public static int loadedRows(List<MyCampaignsObject> rows) {
        int n = 0;
        for (MyCampaignsObject row : rows) n += row.getId().isEmpty() ? 0 : 1;
        return n;
    }

    /** The text of every TextView shown under the view, each followed by "|". */
    public static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static void layOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Lays the list out from its first to its last row, so each row is bound as it is on scrolling; then, with the
     *  next page on its way, back to the top and down again, and lets the replies come. */
    public static void scrollThrough(RecyclerView list) {
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) layOut(list, i);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** The view of the list's row at the position, laid out. */
    public static View row(RecyclerView list, int position) {
        layOut(list, position);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, h != null);
        return h.itemView;
    }

    /** What the list's row at the position shows (see shown), or "" while it has no such row. */
    public static String rowText(RecyclerView list, int position) {
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return "";
        layOut(list, position);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? "" : shown(h.itemView);
    }

    /** Taps the list's row at the position with a finger, as the lists that watch touches need. */
    public static void tap(RecyclerView list, int position) {
        View v = row(list, position);
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the button with the given text in the view. */
    public static void clickText(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
            assertTrue(v.performClick());
            return;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }

    /** In the sheet an upload view opened, chooses the gallery and gives back a new picture; `deliver` hands the
     *  picker's result to the screen that asked, as the system does. */
    public static void pickImage(FragmentManager fm, Consumer<Intent> deliver) throws Exception {
        waitFor(() -> fm.findFragmentByTag("bottomSheetDialog") != null);
        Fragment sheet = fm.findFragmentByTag("bottomSheetDialog");
        clickText(sheet.getView(), sheet.getString(R.string.ChooseGallery));
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        deliver.accept(new Intent().setData(Uri.fromFile(png)));
    }
}
