/*
 * Drives the advertiser's account-settings screen end to end through the shared sign-in and row
 * helpers, then opens the screen again so every value is checked after a fresh load. The first
 * test edits one row of each kind: a switch, two list dialogs and a typed-text dialog. Each edit
 * waits for its row to show the saved value or lose its progress bar before the next edit starts.
 * The second test types a non-numeric follower count and checks that a fresh load shows it empty.
 * Every row index is used only after settings() has waited for all 13 rows.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.Ui;
import com.ralnotor.ralnotor.R;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "Who can collaborate" settings of an advertiser: each kind of row is saved by the server and read back. */
public class AccountSettingsTest extends AppTest {

    // The rows in the server's order.
    private static final int INSTAGRAM_POST = 0, FOLLOWERS = 2, LOCATION = 4, RANK = 10, COMMENTS = 12;

    /**
     * Covers the switch, multi-choice, single-choice and free-text rows in one run, with a
     * read-back at the end.
     */
    @Test
    public void settingsAreToggledChosenFromListsAndTypedThenReadBack() throws Exception {
        Store.User u = AppTest.account("settings@example.com", ADVERTISER);
        // settings() blocks until 13 rows are bound, so indices up to COMMENTS (12) are safe to
        // fetch.
        RecyclerView list = settings(MoreRows.open(signIn(u), R.string.more_account_settings, AccountsSettingActivity.class));
        // A new account starts with the switch off, so a checked switch later can only come from
        // the tap.
        assertFalse(((Switch) MoreRows.row(list, INSTAGRAM_POST).findViewById(R.id.filtrationSwitch)).isChecked());

        // A finger on the switch itself.
        Switch toggle = MoreRows.row(list, INSTAGRAM_POST).findViewById(R.id.filtrationSwitch);
        // The switch must be on screen for the tap on it to count as a real touch.
        assertTrue(toggle.isShown());
        Ui.tap(list, toggle);
        // The row is looked up again on each poll rather than reusing toggle, so a rebound row is
        // still read correctly.
        waitFor(() -> ((Switch) MoreRows.row(list, INSTAGRAM_POST).findViewById(R.id.filtrationSwitch)).isChecked());
        // Waiting for the progress bar to hide makes sure the save has finished before the next
        // row is edited.
        waitFor(() -> MoreRows.row(list, INSTAGRAM_POST).findViewById(R.id.loadingStateProgressBar).getVisibility() != View.VISIBLE);

        MoreRows.row(list, LOCATION).findViewById(R.id.linearLayoutItem).performClick();
        SelectListDialog countries = MoreRows.dialog(SelectListDialog.class);
        // Rows 0 and 1 of the country list are both ticked, so the row's details join two names
        // with a comma and no space.
        MoreRows.row(countries.findViewById(R.id.recyclerView), 0).findViewById(R.id.item).performClick();
        MoreRows.row(countries.findViewById(R.id.recyclerView), 1).findViewById(R.id.item).performClick();
        countries.findViewById(R.id.buttonOk).performClick();
        // "Kuwait,United Arab Emirates" is the two ticked entries in list order.
        waitFor(() -> details(list, LOCATION).equals("Kuwait,United Arab Emirates"));

        MoreRows.row(list, RANK).findViewById(R.id.linearLayoutItem).performClick();
        SelectListDialog rank = MoreRows.dialog(SelectListDialog.class);
        // The third entry (index 2) of the rank list is chosen; right after saving, the row shows
        // it as "50%".
        MoreRows.row(rank.findViewById(R.id.recyclerView), 2).findViewById(R.id.item).performClick();
        rank.findViewById(R.id.buttonOk).performClick();
        waitFor(() -> details(list, RANK).equals("50%"));

        MoreRows.row(list, COMMENTS).findViewById(R.id.linearLayoutItem).performClick();
        AccountSettingsDialog comments = MoreRows.dialog(AccountSettingsDialog.class);
        ((MyEditText) comments.findViewById(R.id.editTextExtraComments)).editText.setText("Family brands only");
        // OK saves the text typed into the inner EditText of the custom field.
        comments.findViewById(R.id.buttonOk).performClick();
        waitFor(() -> details(list, COMMENTS).equals("Family brands only"));

        // open(..., null) builds a new activity, so the values below come from loading again, not
        // from the rows just edited.
        RecyclerView again = settings(open(AccountsSettingActivity.class, null));
        assertTrue(((Switch) MoreRows.row(again, INSTAGRAM_POST).findViewById(R.id.filtrationSwitch)).isChecked());
        assertEquals("Kuwait,United Arab Emirates", details(again, LOCATION));
        // After a fresh load, the rank reads "50" without the percent sign shown at selection
        // time.
        assertEquals("50", details(again, RANK));
        assertEquals("Family brands only", details(again, COMMENTS));
    }

    /**
     * Non-numeric follower input must not reach storage.
     */
    @Test
    public void followersThatAreNoNumberAreRefusedAndNotStored() throws Exception {
        Store.User u = AppTest.account("followers@example.com", ADVERTISER);
        RecyclerView list = settings(MoreRows.open(signIn(u), R.string.more_account_settings, AccountsSettingActivity.class));
        // The followers row opens the same dialog class as the comments row, but with its
        // followers field.
        MoreRows.row(list, FOLLOWERS).findViewById(R.id.linearLayoutItem).performClick();
        AccountSettingsDialog followers = MoreRows.dialog(AccountSettingsDialog.class);
        ((MyEditText) followers.findViewById(R.id.editTextInstagramFollowers)).editText.setText("many");
        followers.findViewById(R.id.buttonOk).performClick();
        // The progress bar hiding marks the end of the save attempt; the test waits for it before
        // reading back.
        waitFor(() -> MoreRows.row(list, FOLLOWERS).findViewById(R.id.loadingStateProgressBar).getVisibility() != View.VISIBLE);
        // A fresh screen shows an empty followers value, so "many" was not stored.
        assertEquals("", details(settings(open(AccountsSettingActivity.class, null)), FOLLOWERS));
    }

    /**
     * Returns the settings list only once its adapter exists and holds all 13 rows; earlier, row
     * lookups could miss.
     */
    private static RecyclerView settings(AccountsSettingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        return list;
    }

    /**
     * Reads the value text that each settings row shows under its label.
     */
    private static String details(RecyclerView list, int row) {
        return ((TextView) MoreRows.row(list, row).findViewById(R.id.textViewDetails)).getText().toString();
    }
}
