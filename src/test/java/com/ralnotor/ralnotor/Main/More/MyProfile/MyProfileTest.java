/*
 * Each test seeds the user's record in the backend store, opens the profile through the More tab,
 * and checks both the views and the stored values after each dialog is sent. The public static
 * helpers are shared with other test classes. profile picks the screen by account type, and tab
 * walks the pager until the wanted fragment exists. tapFor, ok and alert drive whatever dialog a
 * tap opens, and ok returns whether the dialog closes or is refused with an alert on top of it.
 * pickFile plays the system picker for uploads, and served reads back what the server stored.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.MyProgressBasicInfo;
import com.ralnotor.ralnotor.Common.CustomViews.MyTextView;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreFragmentTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.BiographyDialog.MyProfileBiographyDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.ChangePasswordDialog.MyProfileChangePasswordDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.GenderDialog.MyProfileGenderDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.InfoDialog.MyProfileInfoDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyAddress.MyAddressDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.PriceDialog.MyProfile_Inf_PriceDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.VerifyNowDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.MyProfileAdvAboutFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.Interests.MyProfileAdvInterestsFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProfileAdvActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileInfl.MyProfileInfActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile of each account type: the About tab (basic info, completion, plan), its edit dialogs, the media kit's
 *  plan check, and the Interests tab. */
public class MyProfileTest extends AppTest {

    /** From the More tab's profile row: the profile screen of the user's type. */
    public static FragmentActivity profile(Store.User u) {
        // The More tab's profile row yields the intent. The activity class is then chosen by
        // account type, so one intent opens either screen.
        Intent i = MoreFragmentTest.tap(MoreFragmentTest.more(u), R.string.more_personal_profile);
        // INFLUENCER users get the influencer screen; any other type gets the advertiser screen.
        if (u.type.equals(INFLUENCER)) return open(MyProfileInfActivity.class, i);
        return open(MyProfileAdvActivity.class, i);
    }

    /** The profile's About tab once the user's info has come. */
    public static MyProfileAdvAboutFragment about(Store.User u) {
        return loaded(tab(profile(u), MyProfileAdvAboutFragment.class));
    }

    static MyProfileAdvAboutFragment loaded(MyProfileAdvAboutFragment f) {
        // The edit-username row's enabled state is used as the sign that the user info reply has
        // been applied to the tab.
        waitFor(() -> f.linearLayoutEditUserName.isEnabled());
        return f;
    }

    /** The tab of the given class, showing it first. */
    public static <T extends Fragment> T tab(FragmentActivity a, Class<T> type) {
        // The two activities use different pager ids, so the id is chosen by the activity's class.
        ViewPager pager = a.findViewById(a instanceof MyProfileInfActivity ? R.id.viewpager : R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is selected in turn so the pager creates its fragment. All attached
            // fragments are searched after every step, so a tab created already returns on the
            // first pass.
            pager.setCurrentItem(i);
            waitFor(() -> true);
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        }
        // Reached only when no page yielded a fragment of the type.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Waits until the view is on screen with a size, as the user needs it (screen frames drawn as time passes). */
    public static void shown(View v) {
        // The deadline is wall-clock time, while each round advances the main looper's clock by 20
        // ms so posted and delayed work gets to run. After 10 s of real time the assertion fails
        // and names the view.
        long deadline = System.currentTimeMillis() + 10_000;
        // A view can be visible yet still unmeasured, so a non-zero width and height are required
        // as well as isShown.
        while (!(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0)) {
            assertTrue(v + " is not shown", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Taps a shown view of the screen and returns the dialog of the type it opens (the newest one shown). */
    public static <T extends Dialog> T tapFor(View v, Class<T> type) {
        // Waiting for the view first keeps the test from tapping something a user could not see.
        shown(v);
        assertTrue(v.performClick());
        waitFor(() -> true);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned from newest to oldest, so the newest dialog of the type wins. With
        // Dialog.class any dialog matches, which the birthday edit relies on.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps OK and waits until the dialog closes or an alert comes up. */
    public static void ok(Dialog d) {
        // The dialog on top before the tap is remembered, so an alert opening over d ends the wait
        // just as closing d does.
        Dialog top = ShadowDialog.getLatestDialog();
        assertTrue(d.findViewById(R.id.buttonOk).performClick());
        // For example, a valid entry closes d. A missing field instead puts an alert on top while
        // d stays showing, and the test then reads alert().
        waitFor(() -> !d.isShowing() || ShadowDialog.getLatestDialog() != top);
    }

    /** The message of the alert on top, or null when the top dialog is not an alert. */
    public static String alert() {
        // Only alerts carry this message view, so any other dialog on top gives null.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        return message == null ? null : message.getText().toString();
    }

    /** Taps the view with the id in the list's row at the position, as shown (MoreRows.swipeTap). */
    public static void tapRow(RecyclerView list, int position, int id) {
        MoreRows.swipeTap(MoreRows.row(list, position), id);
    }

    /** Picks the named item in the list dialog the view opens. */
    static void pick(View v, String name) {
        SelectListDialog d = tapFor(v, SelectListDialog.class);
        RecyclerView list = d.findViewById(R.id.recyclerView);
        // The list dialog may fill its rows after opening, so the scan waits for at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = MoreRows.row(list, i);
            // Rows are compared by exact title text; the first match is selected and the dialog's
            // OK sends the choice.
            if (((TextView) row.findViewById(R.id.textViewTitle)).getText().toString().equals(name)) {
                MoreRows.swipeTap(row, R.id.item);
                assertTrue(d.findViewById(R.id.buttonOk).performClick());
                return;
            }
        }
        // No row had that title.
        throw new AssertionError("no " + name);
    }

    /** The button under the view with the given text, or null. */
    public static Button button(View v, String text) {
        // The search is depth-first: a matching button returns before its children are searched,
        // and children are tried in order, so the first match in layout order wins. A view that is
        // not a group has no children to try.
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    /** In the upload sheet the screen opened, chooses from the device and gives back a new picture or PDF, as the
     *  system's picker would. */
    public static void pickFile(FragmentActivity a, boolean pdf) throws Exception {
        // The tap that led here opens the upload sheet as a fragment under this tag; the sheet's
        // gallery button is then found by its text.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog") != null);
        Fragment sheet = a.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog");
        assertTrue(button(sheet.getView(), sheet.getString(R.string.ChooseGallery)).performClick());
        // The content is written to a temporary file, short PDF header text for a PDF or a 4 by 4
        // PNG for a picture, so the app reads real bytes through the file's Uri.
        File file = File.createTempFile("pick", pdf ? ".pdf" : ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (pdf) out.write("%PDF-1.4 file".getBytes(StandardCharsets.UTF_8));
            else Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery tap queued a start-for-result. Taking it from the shadow and answering it
        // with RESULT_OK and the file's Uri delivers the result as the system picker would. This
        // must come after the click, or nothing is queued.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The stored file an image URL of the server names. */
    static byte[] served(String url) {
        // Strips the prefix that imageUrl puts before an empty name, leaving the file's key. For
        // example, imageUrl("") followed by x.png gives the key x.png.
        return backend.store.files.get(url.substring(backend.imageUrl("").length()));
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void advertiserProfileShowsItsTabsBasicInfoCompletionAndPlan() throws Exception {
        Store.User u = AppTest.account("adv@example.com", ADVERTISER);
        u.info.put("company", "Acme").put("gender", "1").put("country", "1").put("country_name", "Kuwait")
                .put("city_name", "Salmiya").put("state_name", "Hawalli").put("address", "Street 1");
        // The plan record supplies the package name and expiry text shown in the plan section.
        u.list("plan").add(new JSONObject().put("pu_packageid", "1").put("packagename", "Starter")
                .put("pu_expiry_date", "2030-01-01").put("price", "0"));
        MyProfileAdvAboutFragment f = about(u);
        // The plan arrives in its own reply, so it is waited for separately from the basic info.
        waitFor(() -> text(f.textViewPackageName).equals("Starter"));
        assertEquals("2030-01-01", text(f.textViewPackageDate));
        // An advertiser's pager has four tabs; the influencer test below finds two.
        assertEquals(4, ((ViewPager) f.getActivity().findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("adv", text(f.textViewUserName));
        assertEquals("adv@example.com", text(f.textViewEmail));
        assertEquals("Test 2", text(f.textViewFullName));
        assertEquals("Acme", text(f.textViewCompany));
        // Stored gender "1" is shown as Male, and the edit test shows Female stored as "2".
        assertEquals("Male", text(f.textViewGender));
        // The place joins the country, city and state names and the address with commas, in that
        // order.
        assertEquals("Kuwait,Salmiya,Hawalli,Street 1", text(f.textViewPlace));
        waitFor(() -> f.mDecoView.getVisibility() == View.VISIBLE);
        // The completion value and its label agree, so 55 is shown as "55%".
        assertEquals(55f, f.countProfile, 0f);
        assertEquals("55%", text(((MyTextView) f.view.findViewById(R.id.textRemaining)).textView));
        // Advertisers see the brand PDF row and not the influencer price row.
        assertEquals(View.VISIBLE, f.linearLayoutAttachBrandPDF.getVisibility());
        assertEquals(View.GONE, f.LinearLayoutINFPrice.getVisibility());
        // Once the previous campaigns' reply has hidden the loading row, the tab's content stays shown.
        waitFor(() -> f.linearItem.getVisibility() == View.GONE);
        shown(f.textViewFullName);
        shown(f.textViewPackageName);
    }

    @Test
    public void influencersAboutStripsShowSocialProfilesAndPreviousCampaigns() throws Exception {
        Store.User inf = AppTest.account("strips@example.com", INFLUENCER);
        // One linked social account and one previous campaign are seeded, so each strip should
        // show one row.
        inf.list("ind_accounts").add(new JSONObject().put("id", "1").put("source", "4:me").put("smedia_uname", "me")
                .put("mail_id", "me@example.com").put("total_followers", "900").put("status", "1").put("added_date", "2024-01-01")
                .put("account_image", "").put("added_method", "2").put("acc_group_id", "0").put("external_url", "")
                .put("smedia_detail", new JSONObject().put("sm_name", "Instagram").put("smedia_image", backend.imageUrl("sm_instagram.png"))));
        inf.list("prev_campaigns").add(new JSONObject().put("mpc_id", "1").put("mpc_name", "Summer").put("mpc_image_name", "sm_google.png")
                .put("mpc_cdate", "2024-06-01").put("mpc_bname", "Acme").put("mpc_blogo_name", "sm_google.png").put("mpc_link", "acme.com")
                .put("mpc_likes", "5").put("mpc_comments", "1").put("mpc_rate", "2").put("mpc_smedia", "4"));
        MyProfileAdvAboutFragment f = about(inf);
        // Each adapter is set only when its reply arrives, so both are waited for before counting.
        waitFor(() -> f.recyclerViewSocialProfile.getAdapter() != null && f.recyclerViewMyPreviousCampaigns.getAdapter() != null);
        assertEquals(1, f.recyclerViewSocialProfile.getAdapter().getItemCount());
        assertEquals(1, f.recyclerViewMyPreviousCampaigns.getAdapter().getItemCount());
        // The strips must also be on screen with a size, not merely filled.
        shown(f.recyclerViewSocialProfile);
        shown(f.recyclerViewMyPreviousCampaigns);
    }

    @Test
    public void advertisersAboutStripShowsRecentCollaborators() throws Exception {
        Store.User adv = AppTest.account("collab@example.com", ADVERTISER);
        Store.User inf = AppTest.account("writer@example.com", INFLUENCER);
        backend.store.list("collab_msgs").add(new JSONObject().put("cc_id", "1").put("from", inf.id).put("to", adv.id)
                .put("cc_msg", "Hi").put("cc_dtime", "2024-06-01 10:00:00").put("brand", "0"));
        MyProfileAdvAboutFragment a = about(adv);
        waitFor(() -> a.recyclerViewRecentlyCollaborated.getAdapter() != null);
        assertEquals(2, a.recyclerViewRecentlyCollaborated.getAdapter().getItemCount());
        shown(a.recyclerViewRecentlyCollaborated);
    }

    @Test
    public void editNameCompanyGenderBirthdayAndBiography() throws Exception {
        Store.User u = AppTest.account("edit@example.com", ADVERTISER);
        // The stored birthday seeds the date picker used below.
        u.info.put("dob", "1985-03-20");
        MyProfileAdvAboutFragment f = about(u);

        MyProfileInfoDialog name = tapFor(f.linearLayoutEditFullName, MyProfileInfoDialog.class);
        // The info dialog's prefix view stays hidden when it edits the full name.
        assertFalse(name.findViewById(R.id.textViewPrefixNumber).isShown());
        name.textAddress.editText.setText(" Jane Roe ");
        ok(name);
        // The name was typed with a space on each side and is shown without them.
        assertEquals("Jane Roe", text(f.textViewFullName));

        MyProfileInfoDialog company = tapFor(f.linearLayoutEditCompany, MyProfileInfoDialog.class);
        company.textAddress.editText.setText("Roe Ltd");
        ok(company);
        assertEquals("Roe Ltd", text(f.textViewCompany));

        MyProfileGenderDialog gender = tapFor(f.linearLayoutEditGender, MyProfileGenderDialog.class);
        assertTrue(gender.findViewById(R.id.linearFemale).performClick());
        ok(gender);
        assertEquals("Female", text(f.textViewGender));

        // The birthday editor is a plain Dialog, so the newest dialog of any type is taken.
        Dialog dob = tapFor(f.linearLayoutEditDOB, Dialog.class);
        DatePicker picker = dob.findViewById(R.id.datePicker);
        shown(picker);
        // DatePicker months count from 0, so the stored third month opens as month 2. The later
        // updateDate with month 0 is saved as month 01, zero-padded.
        assertEquals("1985-2-20", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        picker.updateDate(1990, 0, 5);
        ok(dob);
        assertEquals("1990-01-05", text(f.textViewDOB));

        MyProfileBiographyDialog bio = tapFor(f.linearLayoutEditBiography, MyProfileBiographyDialog.class);
        bio.editTextBiography.editText.setText("Brand builder.");
        ok(bio);
        assertEquals("Brand builder.", text(f.textViewBiography));

        // Every edit reaches the stored user record, not only the views. Female is stored as "2"
        // and the biography as user_desc.
        assertEquals("Jane Roe", u.info.getString("full_name"));
        assertEquals("Roe Ltd", u.info.getString("company"));
        assertEquals("2", u.info.getString("gender"));
        assertEquals("1990-01-05", u.info.getString("dob"));
        assertEquals("Brand builder.", u.info.getString("user_desc"));
    }

    @Test
    public void editAddressWithItsPickersThenVerifyTheMobileWithTheCodeTexted() throws Exception {
        Store.User u = AppTest.account("addr@example.com", ADVERTISER);
        MyProfileAdvAboutFragment f = about(u);
        MyAddressDialog d = tapFor(f.linearLayoutEditPlace, MyAddressDialog.class);
        // Picking the country sets the dialog's dialling prefix. State and city are picked after
        // it, in that order.
        pick(d.linearCountry, "Kuwait");
        assertEquals("+965", text(d.textViewPrefixNumber));
        pick(d.linearState, "Hawalli");
        pick(d.linearCity, "Salmiya");
        d.editTextAddress.editText.setText("Block 4");
        d.editTextPhoneNumber.editText.setText("51234567");
        ok(d);
        assertFalse(d.isShowing());
        // On the tab the place shows country, state and city separated by two spaces.
        assertEquals("Kuwait  Hawalli  Salmiya", text(f.textViewPlace));
        assertEquals("+965", text(f.getView().findViewById(R.id.textViewPrefix)));
        assertEquals("51234567", text(f.textViewPhone));
        assertEquals("Salmiya", u.info.getString("city_name"));
        // The stored mobile number is the prefix followed directly by the typed digits, with no
        // separator.
        assertEquals("+96551234567", u.info.getString("mobile_number"));

        VerifyNowDialog verify = tapFor(f.getView().findViewById(R.id.buttonVerifyNow), VerifyNowDialog.class);
        // The verify dialog sends a code when it opens. Its progress bar hides once the reply has
        // come, after which the message names the full number.
        waitFor(() -> verify.loadingProgressBarClickHere.getVisibility() == View.GONE);
        assertEquals("We have sent a verification code to +96551234567", text(verify.textViewSMS));
        // The code is read from the backend store, where sending it left it as the first
        // mobile_code entry.
        verify.textAddress.editText.setText(u.list("mobile_code").get(0).getString("code"));
        ok(verify);
        assertFalse(verify.isShowing());
        assertEquals("0", u.info.getString("mobile_verify"));
    }

    @Test
    public void influencerEditsPriceAndChangesPasswordAfterAWrongOldOne() throws Exception {
        Store.User u = AppTest.account("inf@example.com", INFLUENCER);
        MyProfileAdvAboutFragment f = about(u);
        // The influencer's pager uses the viewpager id and has two tabs.
        assertEquals(2, ((ViewPager) f.getActivity().findViewById(R.id.viewpager)).getAdapter().getCount());
        MyProfile_Inf_PriceDialog price = tapFor(f.LinearLayoutINFPrice, MyProfile_Inf_PriceDialog.class);
        price.textAddress.editText.setText("150");
        ok(price);
        assertEquals("150", text(f.textViewCountPrice));
        assertEquals("150", u.info.getString("user_price"));

        MyProfileChangePasswordDialog pass = tapFor(f.linearLayoutChangeAccountPassword, MyProfileChangePasswordDialog.class);
        // All three password fields mask their text.
        for (MyEditText field : new MyEditText[]{pass.textOldPassword, pass.textPassword, pass.textRePassword})
            assertTrue(field.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        pass.textOldPassword.editText.setText("wrong1");
        pass.textPassword.editText.setText("better2");
        pass.textRePassword.editText.setText("better2");
        // A wrong old password is refused by the server with an alert. The dialog stays open and
        // the stored password is unchanged.
        ok(pass);
        assertEquals("Your old password is wrong", alert());
        assertTrue(pass.isShowing());
        assertEquals("secret1", u.pass);
        pass.textOldPassword.editText.setText("secret1");
        // With the right old password the change goes through, reaches the store, and is also kept
        // in the app's shared preferences.
        ok(pass);
        assertFalse(pass.isShowing());
        assertEquals("better2", u.pass);
        assertEquals("better2", new ShearedPreference(RuntimeEnvironment.getApplication()).getPassword());
    }

    @Test
    public void dialogsRefuseAMissingFieldAndShowTheServersErrors() throws Exception {
        // This earlier account makes the username tried below already in use.
        account("taken@example.com", INFLUENCER);
        Store.User u = AppTest.account("me@example.com", INFLUENCER);
        MyProfileAdvAboutFragment f = about(u);
        MyProfileInfoDialog name = tapFor(f.linearLayoutEditUserName, MyProfileInfoDialog.class);
        // A single space counts as empty and is refused with the app's own string.
        name.textAddress.editText.setText(" ");
        ok(name);
        assertEquals(f.getString(R.string.please_enter_user_name), alert());
        name.textAddress.editText.setText("taken");
        ok(name);
        assertEquals("This username is taken", alert());
        assertTrue(name.isShowing());

        MyProfile_Inf_PriceDialog price = tapFor(f.LinearLayoutINFPrice, MyProfile_Inf_PriceDialog.class);
        price.textAddress.editText.setText("");
        ok(price);
        // Only that an alert appears is checked here, not its text.
        assertNotNull(alert());
        price.textAddress.editText.setText("lots");
        ok(price);
        assertEquals("Enter the price as a number", alert());

        MyProfileChangePasswordDialog pass = tapFor(f.linearLayoutChangeAccountPassword, MyProfileChangePasswordDialog.class);
        // Only the new password is filled, so the missing old one is the first refusal.
        pass.textPassword.editText.setText("better2");
        ok(pass);
        assertEquals("Please enter your old password.", alert());
        pass.textOldPassword.editText.setText("secret1");
        // The two new passwords differ, so the change is refused.
        pass.textRePassword.editText.setText("better3");
        ok(pass);
        assertEquals("The passwords do not match.", alert());

        MyAddressDialog address = tapFor(f.linearLayoutEditPlace, MyAddressDialog.class);
        address.editTextPhoneNumber.editText.setText("");
        ok(address);
        assertEquals("Please enter your mobile number.", alert());

        VerifyNowDialog verify = tapFor(f.getView().findViewById(R.id.buttonVerifyNow), VerifyNowDialog.class);
        // An empty code and then a wrong code are each refused.
        ok(verify);
        assertEquals("Please Enter Activiation Code", alert());
        verify.textAddress.editText.setText("000000");
        ok(verify);
        assertEquals("Wrong verification code", alert());
        // After all these refusals the stored username, price and password are still the
        // originals.
        assertEquals("me", u.info.getString("username"));
        assertEquals("", u.info.optString("user_price"));
        assertEquals("secret1", u.pass);
    }

    /** What the About tab's plan check for the media kit has answered so far (it allows until its reply comes). */
    static boolean mediaKitAllowed(MyProfileAdvAboutFragment f) {
        // The flag is private, so it is read by reflection. A missing or renamed field surfaces as
        // an AssertionError rather than a checked exception.
        try {
            Field allowed = MyProfileAdvAboutFragment.class.getDeclaredField("isUploadeMediakit");
            allowed.setAccessible(true);
            return allowed.getBoolean(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mediaKitUploadIsBehindItsPlan() throws Exception {
        Store.User u = AppTest.account("kit@example.com", INFLUENCER);
        MyProfileAdvAboutFragment f = about(u);
        // A new influencer's plan does not allow the media kit, so the test waits until the
        // check's reply has turned the flag off.
        waitFor(() -> !mediaKitAllowed(f));
        assertTrue(f.linearLayoutAttachMediaKitPDF.performClick());
        assertEquals(f.getString(R.string.title_upgrade_package), alert());
        // OK on the upgrade alert leads to the packages screen.
        click(MoreRows.dialog(Dialog.class).findViewById(R.id.buttonOk));
        next(f.getActivity(), AvailablePackagesActivity.class);

        markPaid(u, "19");
        // After the account is marked paid, a fresh profile screen, opened with no intent, runs
        // the plan check again and allows the upload.
        MyProfileInfActivity again = open(MyProfileInfActivity.class, null);
        MyProfileAdvAboutFragment paid = loaded(tab(again, MyProfileAdvAboutFragment.class));
        assertTrue(paid.linearLayoutAttachMediaKitPDF.performClick());
        pickFile(again, true);
        ShearedPreference prefs = new ShearedPreference(again);
        // The uploaded file's name is kept in shared preferences, and its served bytes must equal
        // the PDF text that pickFile wrote.
        waitFor(() -> !prefs.getPDF_INF().isEmpty());
        assertEquals("%PDF-1.4 file", new String(served(prefs.getPDF_INF()), StandardCharsets.UTF_8));
    }

    @Test
    public void changeThePhotoAndUploadTheBrandGuideline() throws Exception {
        Store.User u = AppTest.account("up@example.com", ADVERTISER);
        MyProfileAdvAboutFragment f = about(u);
        // The old image value is kept so the wait ends only once the upload has replaced it; the
        // served content must then be non-empty.
        String before = u.info.optString("user_img");
        assertTrue(f.linearLayoutUpdateImage.performClick());
        pickFile(f.getActivity(), false);
        waitFor(() -> !u.info.optString("user_img").equals(before));
        assertTrue(served(u.info.getString("user_img")).length > 0);

        assertTrue(f.linearLayoutAttachBrandPDF.performClick());
        // The brand guideline PDF follows the same path as the media kit but is kept under the
        // advertiser's preference.
        pickFile(f.getActivity(), true);
        ShearedPreference prefs = new ShearedPreference(f.getActivity());
        waitFor(() -> !prefs.getPDF_ADV().isEmpty());
        assertEquals("%PDF-1.4 file", new String(served(prefs.getPDF_ADV()), StandardCharsets.UTF_8));
    }

    @Test
    public void aboutShowsTheServersErrorForTheUserInfoAndItsRetryLoadsIt() throws Exception {
        Store.User u = AppTest.account("gone@example.com", ADVERTISER);
        Intent i = MoreFragmentTest.tap(MoreFragmentTest.more(u), R.string.more_personal_profile);
        // The account is removed on the server after this device signed in: its api key is no longer known.
        backend.store.users.remove(u);
        // Opened after the removal, so every request for this user's data fails with the api-key
        // error.
        MyProfileAdvAboutFragment f = tab(open(MyProfileAdvActivity.class, i), MyProfileAdvAboutFragment.class);
        MyProgressBasicInfo[] fields = {f.ProgressBasicInfoFullName, f.ProgressBasicInfoGender, f.ProgressBasicInfoBirthday,
                f.ProgressBasicInfoAddress, f.ProgressBasicInfoZIP, f.ProgressBasicInfoPhone, f.ProgressBasicInfoCompany,
                f.ProgressBasicInfoBiography, f.ProgressBasicInfoUserName, f.ProgressBasicInfoPrice};
        // The server's error text must appear in the tab's progress view.
        waitFor(() -> MoreAreaTest.shown(f.progressActivity).contains("|Invalid api key, please sign in again|"));
        assertTrue(f.progressActivity.isShown());
        // Once the error is shown, no field may be left with its loading spinner.
        for (MyProgressBasicInfo field : fields) assertFalse(field.findViewById(R.id.loadingImageView).isShown());

        // Re-adding the user makes the same key valid again, so Retry loads the info this time.
        backend.store.users.add(u);
        // The Retry button is found by its text inside the progress view.
        click(button(f.progressActivity, "Retry"));
        loaded(f);
        assertEquals("gone", text(f.textViewUserName));
        shown(f.textViewUserName);
        // After the successful retry the spinners are hidden as well.
        for (MyProgressBasicInfo field : fields) assertFalse(field.findViewById(R.id.loadingImageView).isShown());
    }

    @Test
    public void interestsTabTogglesAnInterest() throws Exception {
        Store.User u = AppTest.account("int@example.com", ADVERTISER);
        MyProfileAdvInterestsFragment f = tab(profile(u), MyProfileAdvInterestsFragment.class);
        // The total comes from the backend's interests list, so the wait ends only once every
        // interest has loaded.
        int all = backend.list("interests").length();
        waitFor(() -> f.arrayListCategory != null && f.arrayListCategory.size() == all);
        // Uses the first row unless it is already selected, in which case the second; the next
        // assertion fails if that one is selected too.
        int i = f.arrayListCategory.get(0).getIsSelected().equals("0") ? 0 : 1;
        String id = f.arrayListCategory.get(i).getId();
        assertEquals("0", f.arrayListCategory.get(i).getIsSelected());
        // Tapping the row selects the interest, and the server adds its id to the user's wishlist.
        tapRow(f.recyclerViewCategory, i, R.id.linearItem);
        waitFor(() -> f.arrayListCategory.get(i).getIsSelected().equals("1"));
        assertTrue(u.wishlist.contains(id));
        // A second tap on the same row clears it from both the list and the wishlist.
        tapRow(f.recyclerViewCategory, i, R.id.linearItem);
        waitFor(() -> f.arrayListCategory.get(i).getIsSelected().equals("0"));
        assertFalse(u.wishlist.contains(id));
    }
}
