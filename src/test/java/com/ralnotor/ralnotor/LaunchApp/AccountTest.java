/*
 * Drives the sign-up, activation, sign-in, password recovery and saved-account screens end to end
 * against the test backend. Each test checks what the screens show, then what the backend's Store,
 * the app's Room database and its preferences hold afterwards. Static helpers wait for the app's
 * MyAlertDialog, press its buttons, wait for RecyclerView rows, fill the sign-in form and walk
 * through the account-type and interest screens; SocialTest reuses several of them. A flow moves
 * on by taking the activity the previous screen started, so helpers must be called in the order
 * the app shows its screens.
 */
package com.ralnotor.ralnotor.LaunchApp;

import android.app.Dialog;
import android.arch.persistence.room.Room;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountItem;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.ChoosedSavedAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.AcceptTerms.AcceptTermsActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect.BondSelectActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register.RegistrationActivity;
import com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends.SelectedTrendsActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.LaunchApp.forgetPass.ForgetPasswordActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAccountDialog;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;
import com.ralnotor.ralnotor.dbRoom.MyAppDataBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up, activation, sign-in, saved accounts, account type and interests, to the main screen. On a phone
 *  sized screen, so the lists have room. */
@Config(qualifiers = "w360dp-h760dp")
public class AccountTest extends AppTest {

    /** The app's dialog (MyAlertDialog) on screen. */
    static Dialog dialog() {
        // Polls until the most recent dialog is the app's own type and is showing. A dialog that
        // was already dismissed fails the check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Presses a button of the dialog on screen; the dialog's text is returned. */
    static String press(int button) {
        Dialog d = dialog();
        // Reads the text before the click, since the button's handler may change or close the
        // dialog. Title and message are joined with ": ", giving strings such as "Alert: Wrong
        // activation code" that tests compare whole.
        String text = dialogText(R.id.title) + ": " + dialogText(R.id.textViewMessage);
        // performClick returns false when the button has no click listener, and that fails the
        // test.
        assertTrue(d.findViewById(button).performClick());
        // Dismissing and resetting here means the next dialog() call waits for a dialog shown
        // after this one, instead of finding this one again.
        d.dismiss();
        ShadowDialog.reset();
        return text;
    }

    /** The row at a position of a list, once it is laid out. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // Each poll lets the main looper run for 20 ms so the RecyclerView can lay out and
            // bind rows. findViewHolderForAdapterPosition stays null until the row at that
            // position exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The launcher on a first run, through the welcome screen, to sign-in. */
    static LoginActivity login() {
        // On a first run the splash screen goes to the welcome screen;
        // welcomeShowsOnTheFirstRunOnly checks that later starts skip it.
        WelcomeActivity welcome = next(open(SplashScreenActivity.class, null), WelcomeActivity.class);
        click(welcome, R.id.buttonLogin);
        return next(welcome, LoginActivity.class);
    }

    static void signInWith(LoginActivity login, String email, String pass) {
        // The text goes straight into the inner EditText of each custom field view.
        login.editTextEmail.editText.setText(email);
        login.editTextPassword.editText.setText(pass);
        click(login, R.id.progressButtonSignIn);
    }

    /** Presses a button of the save-password sheet shown after a good sign-in. */
    static void sheet(LoginActivity login, int button) {
        // The save-password sheet is a fragment that appears only after the sign-in answer. The
        // helper therefore polls the fragment manager for its tag before pressing a button inside
        // the sheet's view.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog") != null);
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog").getView()
                .findViewById(button).performClick());
    }

    static List<AccountItem> savedAccounts() {
        // Opens the app's database file by name with main-thread queries allowed and reads every
        // saved account through the DAO. It closes the database before returning, so each call
        // reads the current rows; tests take entry 0.
        MyAppDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyAppDataBase.class, "ralnotor.db")
                .allowMainThreadQueries().build();
        List<AccountItem> list = db.accountDao().getUser();
        db.close();
        return list;
    }

    static ShearedPreference prefs() {
        return new ShearedPreference(RuntimeEnvironment.getApplication());
    }

    /** From the type choice (BondSelect) through the interests to the main screen, tapping the first interest. */
    static MainActivity chooseTypeAndInterests(BondSelectActivity bond, int typeButton) {
        // Choosing a type shows a confirmation dialog. Pressing OK there leads on to the interests
        // screen.
        click(bond, typeButton);
        press(R.id.buttonOk);
        SelectedTrendsActivity trends = next(bond, SelectedTrendsActivity.class);
        RecyclerView grid = trends.findViewById(R.id.recyclerViewCategory);
        // Only the first interest in the grid is tapped. The first test shows that the saved
        // wishlist also holds interests the server checks by default.
        assertTrue(row(grid, 0).findViewById(R.id.linearItem).performClick());
        click(trends, R.id.linearLayoutExploreNow);
        return next(trends, MainActivity.class);
    }

    static boolean menuHas(MainActivity main, int item) {
        // Whether a menu item is present tells which account type's bottom navigation the main
        // screen built.
        return ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(item) != null;
    }

    @Test
    public void signUpActivateWithTheMailedCodeThenChooseAdvertiserAndInterests() throws Exception {
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        reg.editTextEmail.editText.setText("new@mail.test");
        reg.editTextPassword.editText.setText("secret9");
        reg.editTextPasswordConfirm.editText.setText("secret9");
        click(reg, R.id.progressButtonSignUp);
        // A new account starts inactive. Closing the success dialog with Cancel leads on to the
        // activation screen.
        assertEquals(reg.getString(R.string.alert_signup_success) + ": " + reg.getString(R.string.alert_signup_success_need_active),
                press(R.id.buttonCancel));
        Store.User u = backend.store.byEmail("new@mail.test");
        assertFalse(u.activated);

        ActivationAccountActivity activation = next(reg, ActivationAccountActivity.class);
        // Picks a code that surely differs from the mailed one: 999998 if the real code happens to
        // be 999999, otherwise 999999.
        activation.editTextActivation.editText.setText("999999".equals(u.activationCode) ? "999998" : "999999");
        click(activation, R.id.progressButtonSubmit);
        assertEquals("Alert: Wrong activation code", press(R.id.buttonOk));
        // u is the backend's own record, so the assertion below sees activated change without
        // fetching the account again.
        activation.editTextActivation.editText.setText(u.activationCode);
        click(activation, R.id.progressButtonSubmit);
        press(R.id.buttonOk);
        assertTrue(u.activated);

        // After activation the app goes back through the splash screen, which sends an account
        // without a type to the type choice.
        BondSelectActivity bond = next(next(activation, SplashScreenActivity.class), BondSelectActivity.class);
        MainActivity main = chooseTypeAndInterests(bond, R.id.linearLayoutAdvertiser);
        assertEquals(ADVERTISER, u.type);
        // the tapped first interest (Beauty) and the two the server checks by default
        assertEquals(new HashSet<>(Arrays.asList("2", "3", "9")), u.wishlist);
        assertTrue(menuHas(main, R.id.navigation_discovery));
        // Sign-up saved the account with its password in Room.
        assertEquals("secret9", savedAccounts().get(0).getPass());
    }

    @Test
    public void influencerChoiceGivesTheInfluencerMenuAndAsksToLinkASocialAccount() throws Exception {
        // Type "0" is the value a new account holds before a type is chosen, as the Google sign-up
        // test also shows. So after sign-in the splash screen sends this account to BondSelect.
        Store.User u = account("undecided@mail.test", "0");
        u.wishlist.clear();
        LoginActivity login = login();
        signInWith(login, u.email, u.pass);
        sheet(login, R.id.buttonSave);
        BondSelectActivity bond = next(next(login, SplashScreenActivity.class), BondSelectActivity.class);
        MainActivity main = chooseTypeAndInterests(bond, R.id.linearLayoutInfluencer);
        assertEquals(INFLUENCER, u.type);
        assertTrue(menuHas(main, R.id.navigation_social_profile));
        // An influencer is asked at once to link a social account: the main screen starts
        // AddSocialAccountDialog for a result.
        assertEquals(AddSocialAccountDialog.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void signUpRefusesBadFieldsAndATakenEmail() throws Exception {
        account("taken@mail.test", ADVERTISER);
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        String[][] cases = {{"", "secret9", "secret9", "Please enter your email."},
                {"not-an-email", "secret9", "secret9", "Please enter a valid email."},
                {"x@mail.test", "short", "short", "The password is too weak."},
                {"x@mail.test", "secret9", "secret8", "The passwords do not match."}};
        for (String[] c : cases) {
            reg.editTextEmail.editText.setText(c[0]);
            reg.editTextPassword.editText.setText(c[1]);
            reg.editTextPasswordConfirm.editText.setText(c[2]);
            click(reg, R.id.progressButtonSignUp);
            assertEquals("Alert: " + c[3], press(R.id.buttonOk));
        }
        assertNull(backend.store.byEmail("x@mail.test"));

        // The server refuses an email that is already taken. The app then moves to sign-in with
        // that email filled in, and the stored password stays "secret1".
        reg.editTextEmail.editText.setText("taken@mail.test");
        reg.editTextPassword.editText.setText("other99");
        reg.editTextPasswordConfirm.editText.setText("other99");
        click(reg, R.id.progressButtonSignUp);
        assertEquals(reg.getString(R.string.alert_signup_error_already) + ": " + reg.getString(R.string.alert_signup_error_already_desc),
                press(R.id.buttonOk));
        assertEquals("taken@mail.test", next(reg, LoginActivity.class).editTextEmail.editText.getText().toString());
        assertEquals("secret1", backend.store.byEmail("taken@mail.test").pass);
    }

    @Test
    public void termsOfEachAccountTypeComeFromTheServer() throws Exception {
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        // The dialog's two buttons choose the account type whose terms are shown. Pass 0 presses
        // OK and expects the advertiser terms; pass 1 presses Cancel and expects the influencer
        // terms.
        int[] buttons = {R.id.buttonOk, R.id.buttonCancel};
        String[] keys = {"adv_term_data", "inf_term_data"};
        for (int i = 0; i < 2; i++) {
            click(reg, R.id.linearLayoutAcceptTerms);
            press(buttons[i]);
            AcceptTermsActivity terms = next(reg, AcceptTermsActivity.class);
            WebView page = terms.findViewById(R.id.webView);
            // The terms arrive from the server and are loaded into the WebView as data, wrapped in
            // a bare html/body shell.
            waitFor(() -> shadowOf(page).getLastLoadData() != null);
            assertEquals("<html><body>" + backend.object("terms").getString(keys[i]) + "</body></html>",
                    shadowOf(page).getLastLoadData().data);
            click(terms, R.id.buttonAccepting);
            // Accepting closes the terms screen, which returns to registration for the next pass.
            assertTrue(terms.isFinishing());
        }
    }

    @Test
    public void signInWrongPasswordInactiveAccountThenGoodOneSavesTheKeyAndAccount() throws Exception {
        Store.User u = account("ann@mail.test", ADVERTISER);
        // addUser makes an account that is not activated, unlike account(...), so signing in to it
        // leads to activation.
        Store.User inactive = backend.store.addUser("late@mail.test", "secret2");
        LoginActivity login = login();
        signInWith(login, u.email, "wrong-pass");
        assertEquals("Alert: Wrong email or password", press(R.id.buttonOk));

        signInWith(login, inactive.email, inactive.pass);
        // Signing in to an inactive account shows a dialog. Cancel leads on to the activation
        // screen, whose title names the account's email.
        press(R.id.buttonCancel);
        ActivationAccountActivity activation = next(login, ActivationAccountActivity.class);
        assertEquals(login.getString(R.string.activition_code_title, inactive.email),
                ((TextView) activation.findViewById(R.id.textViewActivition)).getText().toString());

        // The activation screen's login button opens a new sign-in screen, so login is replaced
        // with it.
        click(activation, R.id.buttonLogin);
        login = next(activation, LoginActivity.class);
        signInWith(login, u.email, u.pass);
        sheet(login, R.id.buttonSave);
        next(next(login, SplashScreenActivity.class), MainActivity.class);
        // A good sign-in followed by Save stores the server's API key and user type in
        // preferences, and the email, password and id in Room.
        assertEquals(u.apiKey, prefs().getApiKey());
        assertEquals(ADVERTISER, prefs().getUserType());
        AccountItem saved = savedAccounts().get(0);
        assertEquals(u.email + " " + u.pass + " " + u.id, saved.getEmail() + " " + saved.getPass() + " " + saved.getUid());
    }

    @Test
    public void savedAccountSignsInThenItsPasswordAndItselfAreRemoved() throws Exception {
        Store.User u = account("sam@mail.test", ADVERTISER);
        signIn(u).finish();
        prefs().setKeyApi(null); // signed out, as the More tab's log-out leaves it, which opens the saved accounts
        ChoosedSavedAccountActivity saved = open(ChoosedSavedAccountActivity.class, null);
        View account = row(saved.recyclerView, 0);
        assertEquals(u.email, ((TextView) account.findViewById(R.id.textViewAccountEmail)).getText().toString());
        // Tapping a saved account that still has its password signs in by itself and reaches the
        // main screen.
        assertTrue(account.findViewById(R.id.linearLayout).performClick());
        next(next(saved, SplashScreenActivity.class), MainActivity.class);

        prefs().setKeyApi(null);
        saved = open(ChoosedSavedAccountActivity.class, null);
        // Opens the first row's popup menu and takes the popup Robolectric recorded last.
        PopupMenu menu = menu(saved, R.id.menu2);
        // Calls the popup's listener directly with the item, as a tap would. menu2 clears the
        // saved password, and afterwards that item is hidden for this account.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu2));
        assertEquals("", savedAccounts().get(0).getPass());
        assertFalse(menu(saved, R.id.menu2).getMenu().findItem(R.id.menu2).isVisible());
        // With no password saved, tapping the account opens sign-in with only the email filled in.
        assertTrue(row(saved.recyclerView, 0).findViewById(R.id.linearLayout).performClick());
        assertEquals(u.email, next(saved, LoginActivity.class).editTextEmail.editText.getText().toString());

        saved = open(ChoosedSavedAccountActivity.class, null);
        menu = menu(saved, R.id.menu3);
        // menu3 deletes the saved account; with none left, the screen goes on to sign-in.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu3));
        assertTrue(savedAccounts().isEmpty());
        next(saved, LoginActivity.class);
    }

    static PopupMenu menu(ChoosedSavedAccountActivity saved, int item) {
        assertTrue(row(saved.recyclerView, 0).findViewById(R.id.linearLayoutMenu).performClick());
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void forgotPasswordMailsANewOneForAKnownEmailOnly() throws Exception {
        Store.User u = account("fay@mail.test", ADVERTISER);
        LoginActivity login = login();
        click(login, R.id.linearLayoutForgetPass);
        ForgetPasswordActivity forgot = next(login, ForgetPasswordActivity.class);
        forgot.editTextEmail.editText.setText("nobody@mail.test");
        click(forgot, R.id.buttonSubmit);
        // An unknown email gets an error dialog, and the screen stays open for another try.
        assertEquals("Alert: No account with this email", press(R.id.buttonCancel));
        assertFalse(forgot.isFinishing());

        forgot.editTextEmail.editText.setText(u.email);
        click(forgot, R.id.buttonSubmit);
        assertEquals("Alert: A new password has been sent to " + u.email, press(R.id.buttonCancel));
        assertTrue(forgot.isFinishing());
        // The backend replaced the password, so the account's pass is no longer the "secret1" it
        // started with.
        assertFalse("secret1".equals(u.pass));
    }

    @Test
    public void laterStartSignsInByItselfOnlyWithASavedPassword() throws Exception {
        Store.User u = account("lee@mail.test", ADVERTISER);
        LoginActivity login = login();
        signInWith(login, u.email, u.pass);
        // Cancel on the save sheet still saves the account in Room, but with an empty password.
        sheet(login, R.id.buttonCancel);
        next(next(login, SplashScreenActivity.class), MainActivity.class).finish();
        assertEquals("", savedAccounts().get(0).getPass());

        // This is not the first run, and no password is saved, so the splash screen goes straight
        // to sign-in.
        login = next(open(SplashScreenActivity.class, null), LoginActivity.class);
        signInWith(login, u.email, u.pass);
        sheet(login, R.id.buttonSave);
        next(next(login, SplashScreenActivity.class), MainActivity.class).finish();
        // Once the password is saved, a fresh start signs in by itself and reaches the main screen
        // with the advertiser menu.
        MainActivity main = next(open(SplashScreenActivity.class, null), MainActivity.class);
        assertTrue(menuHas(main, R.id.navigation_discovery));
    }

    @Test
    public void welcomeShowsOnTheFirstRunOnly() {
        login();
        // Passing through the welcome screen clears the first-run flag, so the next start skips
        // welcome.
        assertFalse(prefs().getIsFirst());
        next(open(SplashScreenActivity.class, null), LoginActivity.class);
    }
}
