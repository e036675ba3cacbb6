/*
 * Drives the advertiser's campaign wizard under Robolectric against the backend package's store.
 * campaignsTab and wizard reach the wizard from MainActivity. step, tap, type and list find and
 * act on views inside the framework fragment tagged with a step number. refused, uploaded,
 * optionAndName and pdfSheet bundle checks that recur across the tests. Each helper first waits
 * for its step fragment to be visible, so a call can follow a tap on Next with no pause of its
 * own. The tests cover the unpaid upgrade path, a full five-step campaign stored as a draft and
 * listed, the exit confirmation, and camera, delete and failed uploads of the brand logo.
 */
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
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1.CampWizardStep1Fragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step3.CampWizardStep3Fragment;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileTest;
import com.ralnotor.ralnotor.R;

import android.Manifest;
import android.graphics.Bitmap;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MySavedCampaigns.MySavedCampaignsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The advertiser's new campaign: the plan check, a goal, the wizard's five steps, saving; uploads on the way. */
public class WizardTest extends AppTest {

    /**
     * Selects the campaigns tab through the bottom navigation and returns the fragment now in
     * frame_container. The cast fails if some other fragment is shown there.
     */
    public static CampaineFragment campaignsTab(MainActivity main) {
        click(main, R.id.navigation_campaine);
        return (CampaineFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** From the campaigns tab, taps the first goal and opens the wizard. */
    public static NewCampaignsWizardActivity wizard(MainActivity main) {
        CampaineFragment tab = campaignsTab(main);
        // The adapter can still be null when the tab first appears, so the tap waits for a
        // non-null adapter with at least one row. Row 0 is the first goal.
        waitFor(() -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getAdapter().getItemCount() > 0);
        assertTrue(MoreAreaTest.row(tab.recyclerView, 0).findViewById(R.id.linearLayoutItem).performClick());
        return next(main, NewCampaignsWizardActivity.class);
    }

    /** A view of the shown wizard step ("1" to "5"). */
    public static View step(Activity wizard, String step, int id) {
        // A step counts as ready only when its fragment exists, has a view and is visible. This
        // keeps a view from being taken from a step that is attached but hidden, which may share
        // the same ids.
        waitFor(() -> {
            Fragment f = wizard.getFragmentManager().findFragmentByTag(step);
            return f != null && f.getView() != null && f.isVisible();
        });
        // A missing id fails with the step named in the message, rather than with a
        // NullPointerException further on.
        View v = wizard.getFragmentManager().findFragmentByTag(step).getView().findViewById(id);
        assertTrue("no view in step " + step, v != null);
        return v;
    }

    /**
     * performClick returns true only when a click listener ran, so the assert catches a view that
     * ignores taps.
     */
    public static void tap(Activity wizard, String step, int id) {
        View v = step(wizard, step, id);
        MyProfileTest.shown(v);
        assertTrue(v.performClick());
        waitFor(() -> true);
    }

    /**
     * Writes into the inner EditText of the step's MyEditText. The cast fails for any other view
     * type.
     */
    public static void type(Activity wizard, String step, int id, String text) {
        ((MyEditText) step(wizard, step, id)).editText.setText(text);
    }

    /**
     * Waits for a non-empty adapter so that row lookups by index do not race the list's loading.
     */
    public static RecyclerView list(Activity wizard, String step, int id) {
        RecyclerView list = (RecyclerView) step(wizard, step, id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The dialog must contain a buttonOk; otherwise findViewById returns null and the click
     * throws.
     */
    public static void ok(Dialog d) {
        assertTrue(d.findViewById(R.id.buttonOk).performClick());
        waitFor(() -> true);
    }

    /** Taps Next on the step and checks the alert it gives, then closes it. */
    static void refused(Activity wizard, String step, String alert) {
        tap(wizard, step, R.id.buttonNext);
        assertEquals(alert, MoreRows.alert());
        // Dismissing the alert leaves the same step on screen, so each refused call can be
        // followed by filling the field in that step.
        MoreRows.dialog(MyAlertDialog.class).dismiss();
    }

    /** Waits until the step's upload view no longer shows "Uploading…": the upload's reply has reached the screen. */
    static void uploaded(Activity wizard, String step, int upload) {
        // The uploading row is looked up inside the given upload view, so the logo and the art
        // work are each watched on their own.
        View uploading = step(wizard, step, upload).findViewById(R.id.linearLayoutUploading);
        waitFor(() -> !uploading.isShown());
    }

    /** Step 1 as far as the brand logo: the option that needs no question, the campaign name. */
    static void optionAndName(NewCampaignsWizardActivity w) {
        assertTrue(MoreAreaTest.row(list(w, "1", R.id.recyclerView), 1).findViewById(R.id.item).performClick());
        // With option and name filled, later refusals in the camera test can only concern the logo
        // and the brand name.
        type(w, "1", R.id.editTextCampaignName, "Summer drinks");
    }

    /** Taps the brand guideline of step 3 and returns the sheet it opens. */
    static ChooseImageDialogFragment pdfSheet(NewCampaignsWizardActivity w) {
        // The earlier sheet is kept so that the wait below sees a newly added sheet, not one left
        // from a previous tap under the same tag.
        android.support.v4.app.Fragment old = w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog");
        tap(w, "3", R.id.linearLayoutBrand);
        waitFor(() -> w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog") != old);
        // The sheet is on the support FragmentManager, while the steps themselves are on the
        // framework one.
        return (ChooseImageDialogFragment) w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog");
    }

    /**
     * Writes a temp file that starts with a PDF header and ends in .pdf. This is enough for the
     * PDF pick and for the open intent's data to end in .pdf.
     */
    public static File pdf() throws Exception {
        File f = File.createTempFile("guide", ".pdf");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4 test".getBytes());
        }
        return f;
    }

    @Test
    public void withoutAPaidPlanTheCampaignsTabOffersTheUpgrade() throws Exception {
        MainActivity main = signIn(account("wiz0@example.com", ADVERTISER));
        CampaineFragment tab = campaignsTab(main);
        // The state button exists only once the tab has chosen its state, so waiting for it keeps
        // the shown text from being read too early.
        waitFor(() -> MoreRows.stateButton(tab.progressActivity) != null);
        assertTrue(MoreAreaTest.shown(tab.progressActivity).contains(main.getString(R.string.title_upgrade_package)));
        // A null adapter shows that the goal list was never loaded for an account without a plan.
        assertNull(tab.recyclerView.getAdapter());
        assertTrue(MoreRows.stateButton(tab.progressActivity).performClick());
        next(main, AvailablePackagesActivity.class);
    }

    @Test
    public void aNewCampaignThroughTheFiveStepsEachRefusingAMissingFieldIsStoredAndListed() throws Exception {
        Store.User adv = account("wiz1@example.com", ADVERTISER);
        // markPaid gives the account a plan, so the campaigns tab lists goals instead of the
        // upgrade state.
        markPaid(adv, "3");
        MainActivity main = signIn(adv);
        NewCampaignsWizardActivity w = wizard(main);

        // Step 1: a promote option with a question and an address, the logo from the gallery, names, a location.
        refused(w, "1", w.getString(R.string.alert_promote_option));
        // Option row 0 opens a dialog of questions. Its first question is picked and given the
        // address that is later stored as cd_que_optn_desc.
        assertTrue(MoreAreaTest.row(list(w, "1", R.id.recyclerView), 0).findViewById(R.id.item).performClick());
        Dialog gift = MoreRows.dialog(Dialog.class);
        RecyclerView questions = gift.findViewById(R.id.recyclerView);
        assertTrue(MoreAreaTest.row(questions, 0).findViewById(R.id.linearLoan).performClick());
        ((MyEditText) MoreAreaTest.row(questions, 0).findViewById(R.id.textAddress)).editText.setText("1 Main Street");
        ok(gift);
        // The refusals follow the order in which step 1 checks its fields: option, name, logo,
        // then country. Brand name and story are filled before the country check.
        refused(w, "1", "Please enter the campaign name.");
        type(w, "1", R.id.editTextCampaignName, "Summer drinks");
        refused(w, "1", w.getString(R.string.alert_promote_brand_logo));
        tap(w, "1", R.id.linearLayoutBrandLogo);
        // The gallery pick is simulated by passing the result intent straight to the activity with
        // step 1's brand request code.
        MoreAreaTest.pickImage(w.getSupportFragmentManager(), data -> w.onActivityResult(CampWizardStep1Fragment.PICK_FROM_BRAND, Activity.RESULT_OK, data));
        uploaded(w, "1", R.id.imageViewBrand);
        type(w, "1", R.id.editTextBrandName, "Fizz");
        type(w, "1", R.id.editTextStory, "Cold drinks for hot days");
        refused(w, "1", w.getString(R.string.alert_promote_country));
        tap(w, "1", R.id.linearLayoutSelectCountry);
        Dialog places = MoreRows.dialog(Dialog.class);
        ((EditText) places.findViewById(R.id.editTextSearch)).setText("kuwait c ");
        RecyclerView found = places.findViewById(R.id.recyclerView);
        waitFor(() -> found.isShown() && found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertTrue(MoreAreaTest.row(found, 0).findViewById(R.id.item).performClick());
        ok(places);
        tap(w, "1", R.id.buttonNext);

        // Step 2: a network; the interests start as the advertiser's own.
        refused(w, "2", w.getString(R.string.alert_social_media));
        // Network row 1 is tapped. Its name appears as sm_name in the final check.
        MoreRows.tap(list(w, "2", R.id.recyclerViewSocial), 1);
        tap(w, "2", R.id.buttonNext);

        // Step 3: the art work (refused once deleted, picked again) and a brand guideline PDF, which opens.
        refused(w, "3", "Please describe the art work.");
        type(w, "3", R.id.editTextCampaignName, "A can on the beach");
        tap(w, "3", R.id.linearLayoutItem);
        MoreAreaTest.pickImage(w.getSupportFragmentManager(), data -> w.onActivityResult(CampWizardStep3Fragment.PICK_FROM_ARTWORK, Activity.RESULT_OK, data));
        uploaded(w, "3", R.id.imageView);
        // Deleting the picked art through the sheet makes the next Next refuse on the art work
        // again. This shows the delete clears what step 3 checks.
        tap(w, "3", R.id.linearLayoutItem);
        MoreAreaTest.clickText(w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog").getView(), w.getString(R.string.Delete));
        refused(w, "3", w.getString(R.string.alert_promote_art));
        tap(w, "3", R.id.linearLayoutItem);
        MoreAreaTest.pickImage(w.getSupportFragmentManager(), data -> w.onActivityResult(CampWizardStep3Fragment.PICK_FROM_ARTWORK, Activity.RESULT_OK, data));
        uploaded(w, "3", R.id.imageView);
        // The sheet's gallery listener is called directly with a null view. The PDF result is then
        // delivered by hand as the picker's answer.
        pdfSheet(w).onClickListenerGallery.onClick(null);
        w.onActivityResult(CampWizardStep3Fragment.PICK_FROM_PDF, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
        // The upload row shows the file name once the PDF upload has been handled, so the wait
        // looks for the extension in the shown text.
        waitFor(() -> MoreAreaTest.shown(step(w, "3", R.id.linearLayoutUploadPDF)).contains(".pdf|"));
        pdfSheet(w).onClickListenerOpen.onClick(null);
        // Open on the sheet starts an activity whose data is the uploaded file. Robolectric's
        // shadow captures it as the next started activity.
        assertTrue(shadowOf(w).getNextStartedActivity().getDataString().endsWith(".pdf"));
        tap(w, "3", R.id.buttonNext);

        // Step 4: a task with its due date and time, a line to do.
        refused(w, "4", w.getString(R.string.alert_task));
        tap(w, "4", R.id.linearLayoutAddTask);
        Dialog task = MoreRows.dialog(Dialog.class);
        ((MyEditText) task.findViewById(R.id.textTask)).editText.setText("Post a photo");
        // The date picker opens from the task dialog, and the time picker opens once the date is
        // confirmed, so the two are confirmed in that order.
        assertTrue(task.findViewById(R.id.linearLayoutDate).performClick());
        DatePickerDialog date = MoreRows.dialog(DatePickerDialog.class);
        // DatePicker months are zero-based, so month index 5 is stored as the sixth month in
        // cdtd_dtime.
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

        // Step 5: a set price, saved as a draft.
        list(w, "5", R.id.recyclerCompleteAction);
        tap(w, "5", R.id.LinearLayoutSetCampaign);
        // The list is looked up again after the tap, so the rows used are the current ones.
        RecyclerView saves = list(w, "5", R.id.recyclerCompleteAction);
        // Row 0 of the save actions saves a draft. Without a price it is refused with the exact
        // message below.
        assertTrue(MoreAreaTest.row(saves, 0).findViewById(R.id.linearLayoutItem).performClick());
        assertEquals("Please Enter set campaign / post in $ ", MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();
        type(w, "5", R.id.editTextAddPriceDollairs, "40");
        assertTrue(MoreAreaTest.row(saves, 0).findViewById(R.id.linearLayoutItem).performClick());
        // Confirming the save dialog ends the wizard; isFinishing marks the save as done.
        ok(MoreRows.dialog(Dialog.class));
        waitFor(w::isFinishing);

        // The newest campaign is the last one in the backend list, and it is read back through
        // Campaigns.json.
        List<JSONObject> all = Campaigns.all(backend);
        JSONObject c = Campaigns.json(backend, all.get(all.size() - 1));
        // All stored fields are joined with a bar into one string, so a single failure shows every
        // value. The task entry combines its details and its time.
        assertEquals("Summer drinks|Fizz|Cold drinks for hot days|Kuwait City, Al Asimah, Kuwait|1 Main Street|Twitter|Fashion|"
                        + "A can on the beach|Post a photo 2031-06-01 18:30|Show the logo|2|40.00|1",
                String.join("|", c.getString("cd_name"), c.getString("cd_brand_name"), c.getString("cd_story"),
                        c.getString("location_text"), c.getString("cd_que_optn_desc"), c.getString("sm_name"),
                        c.getString("camgn_wishlist_list"), c.getString("cd_art_desc"),
                        c.getJSONArray("task_lists").getJSONObject(0).getString("cdtd_details") + " "
                                + c.getJSONArray("task_lists").getJSONObject(0).getString("cdtd_dtime"),
                        c.getJSONArray("todos").getJSONObject(0).getString("cdt_desc"), c.getString("cd_method"),
                        c.getString("cd_price_per_campgn"), c.getString("cd_is_draft")));
        // The guideline PDF must be in the backend's file store under the name the campaign
        // records.
        assertTrue(backend.store.files.containsKey(c.getString("cd_art_brandguide_name")));
        MySavedCampaignsActivity saved = MoreRows.open(main, R.string.more_saved_campaigns, MySavedCampaignsActivity.class);
        RecyclerView drafts = saved.findViewById(R.id.recyclerView);
        // The draft must be the only row on the saved campaigns screen opened from More.
        waitFor(() -> drafts.getAdapter() != null && drafts.getAdapter().getItemCount() == 1);
        assertTrue(MoreAreaTest.shown(MoreAreaTest.row(drafts, 0)).contains("Summer drinks|"));
    }

    @Test
    public void theWizardIsLeftThroughItsConfirmDialog() throws Exception {
        Store.User adv = account("wiz2@example.com", ADVERTISER);
        markPaid(adv, "3");
        NewCampaignsWizardActivity w = wizard(signIn(adv));
        list(w, "1", R.id.recyclerView);
        // The layout's back button and the system back both show the same confirm. Cancel keeps
        // the wizard open; OK finishes it.
        click(w, R.id.linearLayoutBack);
        assertEquals(w.getString(R.string.Do_you_want_to_Exit_Campaign_Wizard), MoreRows.alert());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonCancel).performClick());
        assertTrue(!w.isFinishing());
        w.onBackPressed();
        assertEquals(w.getString(R.string.Do_you_want_to_Exit_Campaign_Wizard), MoreRows.alert());
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        assertTrue(w.isFinishing());
    }

    @Test
    public void aCameraPhotoIsUploadedAndRemovedAndAFailedUploadLeavesNoLogo() throws Exception {
        Store.User adv = account("wiz3@example.com", ADVERTISER);
        markPaid(adv, "3");
        NewCampaignsWizardActivity w = wizard(signIn(adv));
        // Grants CAMERA so the Take Photo choice is not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        optionAndName(w);
        // Counts the stored files so the end can show that only the camera photo was stored.
        int before = backend.store.files.size();
        tap(w, "1", R.id.linearLayoutBrandLogo);
        MoreAreaTest.clickText(w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog").getView(), w.getString(R.string.TakePhoto));
        // A camera result carries a small bitmap in the "data" extra, the form in which the
        // capture intent returns a thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        w.onActivityResult(CampWizardStep1Fragment.PICK_FROM_BRAND, Activity.RESULT_OK, photo);
        uploaded(w, "1", R.id.imageViewBrand);
        // The refusal now concerns the brand name, which shows the photo was accepted as the logo.
        refused(w, "1", "Please enter the brand name.");

        tap(w, "1", R.id.linearLayoutBrandLogo);
        MoreAreaTest.clickText(w.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog").getView(), w.getString(R.string.Delete));
        refused(w, "1", w.getString(R.string.alert_promote_brand_logo));

        // Replacing the api key makes the next upload fail with the invalid key message shown as a
        // toast.
        adv.apiKey = "signed-out";
        tap(w, "1", R.id.linearLayoutBrandLogo);
        MoreAreaTest.pickImage(w.getSupportFragmentManager(), data -> w.onActivityResult(CampWizardStep1Fragment.PICK_FROM_BRAND, Activity.RESULT_OK, data));
        waitFor(() -> "Invalid api key, please sign in again".equals(ShadowToast.getTextOfLatestToast()));
        // Only the camera photo added a file. The failed pick stored nothing and left the logo
        // missing.
        assertEquals(before + 1, backend.store.files.size());
        refused(w, "1", w.getString(R.string.alert_promote_brand_logo));
    }
}
