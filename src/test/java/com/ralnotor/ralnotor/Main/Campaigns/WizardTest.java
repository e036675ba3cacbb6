package com.ralnotor.ralnotor.Main.Campaigns;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet.ChooseImageDialogFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCampaignsWizardActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The advertiser's new campaign: the plan check, a goal, the wizard's five steps, saving; uploads on the way. */
public class WizardTest extends AppTest {

    static CampaineFragment campaignsTab(MainActivity main) {
        click(main, R.id.navigation_campaine);
        return (CampaineFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** From the campaigns tab, taps the first goal and opens the wizard. */
    static NewCampaignsWizardActivity wizard(MainActivity main) {
        CampaineFragment tab = campaignsTab(main);
        waitFor(() -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getAdapter().getItemCount() > 0);
        assertTrue(MoreAreaTest.row(tab.recyclerView, 0).findViewById(R.id.linearLayoutItem).performClick());
        return next(main, NewCampaignsWizardActivity.class);
    }

    /** A view of the shown wizard step ("1" to "5"). */
    static View step(Activity wizard, String step, int id) {
        waitFor(() -> {
            Fragment f = wizard.getFragmentManager().findFragmentByTag(step);
            return f != null && f.getView() != null && f.isVisible();
        });
        View v = wizard.getFragmentManager().findFragmentByTag(step).getView().findViewById(id);
        assertTrue("no view in step " + step, v != null);
        return v;
    }

    static void tap(Activity wizard, String step, int id) {
        assertTrue(step(wizard, step, id).performClick());
        waitFor(() -> true);
    }

    static void type(Activity wizard, String step, int id, String text) {
        ((MyEditText) step(wizard, step, id)).editText.setText(text);
    }

    static RecyclerView list(Activity wizard, String step, int id) {
        RecyclerView list = (RecyclerView) step(wizard, step, id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    static void ok(Dialog d) {
        assertTrue(d.findViewById(R.id.buttonOk).performClick());
        waitFor(() -> true);
    }

    static File pdf() throws Exception {
        File f = File.createTempFile("guide", ".pdf");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4 test".getBytes());
        }
        return f;
    }

    @org.junit.Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void newCampaignThroughTheFiveStepsIsStored() throws Exception {
        Store.User adv = account("wiz1@example.com", ADVERTISER);
        markPaid(adv, "3");
        NewCampaignsWizardActivity w = wizard(signIn(adv));

        // Step 1
        RecyclerView options = list(w, "1", R.id.recyclerView);
        assertTrue(MoreAreaTest.row(options, 0).findViewById(R.id.item).performClick());
        Dialog gift = MoreRows.dialog(Dialog.class);
        RecyclerView questions = gift.findViewById(R.id.recyclerView);
        assertTrue(MoreAreaTest.row(questions, 0).findViewById(R.id.linearLoan).performClick());
        ((MyEditText) MoreAreaTest.row(questions, 0).findViewById(R.id.textAddress)).editText.setText("1 Main Street");
        ok(gift);
        tap(w, "1", R.id.linearLayoutBrandLogo);
        MoreAreaTest.pickImage(w.getSupportFragmentManager(), data -> w.onActivityResult(110, Activity.RESULT_OK, data));
        waitFor(() -> backend.store.files.size() == 1);
        type(w, "1", R.id.editTextCampaignName, "Summer drinks");
        type(w, "1", R.id.editTextBrandName, "Fizz");
        type(w, "1", R.id.editTextStory, "Cold drinks for hot days");
        tap(w, "1", R.id.linearLayoutSelectCountry);
        Dialog places = MoreRows.dialog(Dialog.class);
        ((EditText) places.findViewById(R.id.editTextSearch)).setText("kuwait c");
        RecyclerView found = places.findViewById(R.id.recyclerView);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertTrue(MoreAreaTest.row(found, 0).findViewById(R.id.item).performClick());
        ok(places);
        tap(w, "1", R.id.buttonNext);

        // Step 2
        MoreRows.tap(list(w, "2", R.id.recyclerViewSocial), 1);
        list(w, "2", R.id.recyclerViewCategory);
        tap(w, "2", R.id.buttonNext);

        // Step 3
        tap(w, "3", R.id.linearLayoutItem);
        MoreAreaTest.pickImage(w.getSupportFragmentManager(), data -> w.onActivityResult(112, Activity.RESULT_OK, data));
        waitFor(() -> backend.store.files.size() == 2);
        type(w, "3", R.id.editTextCampaignName, "A can on the beach");
        tap(w, "3", R.id.linearLayoutBrand);
        waitFor(() -> w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog") != null);
        ((ChooseImageDialogFragment) w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog")).onClickListenerGallery.onClick(null);
        w.onActivityResult(132, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
        waitFor(() -> backend.store.files.size() == 3);
        tap(w, "3", R.id.buttonNext);

        // Step 4
        tap(w, "4", R.id.linearLayoutAddTask);
        Dialog task = MoreRows.dialog(Dialog.class);
        ((MyEditText) task.findViewById(R.id.textTask)).editText.setText("Post a photo");
        assertTrue(task.findViewById(R.id.linearLayoutDate).performClick());
        DatePickerDialog date = MoreRows.dialog(DatePickerDialog.class);
        date.updateDate(2031, 5, 1);
        assertTrue(date.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        TimePickerDialog time = MoreRows.dialog(TimePickerDialog.class);
        time.updateTime(18, 30);
        assertTrue(time.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ok(task);
        tap(w, "4", R.id.linearLayoutToDo);
        Dialog todo = MoreRows.dialog(Dialog.class);
        ((MyEditText) todo.findViewById(R.id.textAddress)).editText.setText("Show the logo");
        ok(todo);
        tap(w, "4", R.id.buttonNext);

        // Step 5
        list(w, "5", R.id.recyclerCompleteAction);
        tap(w, "5", R.id.LinearLayoutSetCampaign);
        type(w, "5", R.id.editTextAddPriceDollairs, "40");
        RecyclerView saves = list(w, "5", R.id.recyclerCompleteAction);
        assertTrue(MoreAreaTest.row(saves, 0).findViewById(R.id.linearLayoutItem).performClick());
        ok(MoreRows.dialog(Dialog.class));
        waitFor(w::isFinishing);

        List<JSONObject> all = Campaigns.all(backend);
        assertEquals(1, all.size());
        JSONObject c = Campaigns.json(backend, all.get(0));
        System.out.println(c.toString(2));
    }
}
