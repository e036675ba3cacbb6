package com.ralnotor.ralnotor.LaunchApp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.PushNotification.MyGcmListenerService;
import com.ralnotor.ralnotor.Common.PushNotification.RegistrationIntentService;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SocialHelper.WebViewSocialActivity;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect.BondSelectActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register.RegistrationActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.R;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import backend.Store;

import static com.ralnotor.ralnotor.LaunchApp.AccountTest.dialog;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.login;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.press;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.row;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.sheet;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.signInWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: social sign-in and sign-up, push token and messages, web pages, update check. Provider services can't be
 *  reached: their answer is given where the SDK hands it to the app (Google: the sign-in screen's result; Facebook:
 *  the helper's callback), the stand-ins answer with what the test sets. */
@Config(qualifiers = "w360dp-h760dp")
public class SocialTest extends AppTest {

    static final int FACEBOOK = 0, TWITTER = 1, GOOGLE = 2;

    /** Taps a provider row the way a finger does (the list listens to touches, not clicks). */
    static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** The screen a provider's SDK opened for its result. */
    static Intent startedForResult(Activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Google's sign-in screen answers with this account; the account's token comes from the device's accounts. */
    static Intent googleAccount(Activity a, String id, String email) throws Exception {
        Account device = new Account(email, "com.google");
        shadowOf(AccountManager.get(a)).addAccount(device);
        AccountManager.get(a).setAuthToken(device, "oauth2:profile email", "token-" + id);
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(new JSONObject().put("id", id)
                .put("email", email).put("displayName", "Gina").put("expirationTime", String.valueOf(Long.MAX_VALUE / 2000))
                .put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray()).toString()));
    }

    @Test
    public void googleSignInMakesTheAccountOnTheServerThenAsksItsType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginActivity login = login();
        tapRow(login.recyclerViewSocial, GOOGLE);
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_OK, googleAccount(login, "g-42", "gina@gmail.test"));
        next(next(login, SplashScreenActivity.class), BondSelectActivity.class);
        Store.User u = backend.store.bySocialKey("6:g-42");
        assertTrue(u.activated);
        assertEquals("0", u.type);
    }

    @Test
    public void facebookSignUpMakesTheAccountOnTheServerThenAsksItsType() throws Exception {
        // The SDK as a device starts it (from its provider, which Robolectric doesn't start), its own service calls
        // (app settings, event uploads) kept off the network.
        FacebookSdk.setExecutor(command -> { });
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        assertEquals(backend.list("login_providers").length(), reg.adapterSocialMedia.getItemCount());
        tapRow(reg.recyclerViewSocial, FACEBOOK);
        assertEquals("com.facebook.FacebookActivity", startedForResult(reg).getComponent().getClassName());
        // the helper's answer once Facebook's graph gave the signed-in user
        ArrayList<ItemObject> accounts = new ArrayList<>(Collections.singletonList(new ItemObject("fb-7", "Fay", "", "120")));
        reg.OnFacebookSuccess(new ConfirmAddAutoObject("fb-7", "", "fay@fb.test", "Fay", "Sing up With Facebook", "1", accounts), "fb-token");
        SplashScreenActivity splash = next(reg, SplashScreenActivity.class);
        assertEquals("fb-7", ((ConfirmAddAutoObject) splash.getIntent().getSerializableExtra("confirmAddAutoObject")).getAccId());
        next(splash, BondSelectActivity.class);
        assertTrue(backend.store.bySocialKey("1:fb-token").activated);
    }

    @Test
    public void cancelledOrFailedProviderLeavesTheUserOnSignInAndAnInactiveAccountGoesToActivation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        int users = backend.store.users.size();
        LoginActivity login = login();
        tapRow(login.recyclerViewSocial, GOOGLE);
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_CANCELED, null);
        tapRow(login.recyclerViewSocial, GOOGLE);
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        waitFor(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(users, backend.store.users.size());

        Store.User inactive = backend.store.addUser("", "");
        inactive.socialKey = "6:g-9";
        tapRow(login.recyclerViewSocial, GOOGLE);
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_OK, googleAccount(login, "g-9", "ida@gmail.test"));
        assertEquals(login.getString(R.string.alert_signup_success) + ": " + login.getString(R.string.alert_signup_success_need_active),
                press(R.id.buttonCancel));
        next(login, ActivationAccountActivity.class);
    }

    @Test
    public void twitterHelperHandsItsAccountToSignUpWhichKeepsIt() {
        int users = backend.store.users.size();
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterSession.TwitterAuthToken("tw-token", "tw-secret"), 77L, "tia"));
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        tapRow(reg.recyclerViewSocial, TWITTER);
        assertEquals("77", reg.confirmAddAutoObject.getAccId());
        assertEquals("2", reg.confirmAddAutoObject.getSocialId());
        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
        assertEquals(users, backend.store.users.size());
    }

    @Test
    public void pushTokenIsSentAtSignInAndAMessageBecomesANotificationThatOpensTheStart() throws Exception {
        Store.User u = account("pia@mail.test", ADVERTISER);
        LoginActivity login = login();
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        signInWith(login, u.email, u.pass);
        sheet(login, R.id.buttonSave);
        next(next(login, SplashScreenActivity.class), MainActivity.class);
        assertEquals(RegistrationIntentService.token, u.list("devices").get(0).getString("token"));

        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtra("from", "/topics/global")
                .putExtra("title", "New offer").putExtra("message", "A brand invited you")).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("New offer", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A brand invited you", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void webPageOpensTheGivenUrlAndTheSignInPageReturnsTheCallbacksCode() {
        String url = backend.baseUrl() + "terms.html";
        WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra("url", url).putExtra("title", "Terms"));
        assertEquals("Terms", ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        WebViewSocialActivity signIn = open(WebViewSocialActivity.class, new Intent().putExtra("url", url)
                .putExtra("title", "LinkedIn").putExtra("mCallbackUrl", "http://127.0.0.1/callback"));
        WebView view = signIn.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/callback?code=abc"));
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("abc", shadowOf(signIn).getResultIntent().getStringExtra("onComplete"));
    }

    @Test
    public void updateDialogShowsOnlyWhenANewerVersionIsReported() throws Exception {
        LoginActivity login = login();
        AppUpdaterUtils.setLatestRelease(new Update("0", 0, "", new URL(backend.baseUrl() + "app.apk")));
        login.isUpdateVariation();
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        AppUpdaterUtils.setLatestRelease(new Update("9.1", 91, "Faster start", new URL(backend.baseUrl() + "app.apk")));
        login.isUpdateVariation();
        assertEquals(login.getString(R.string.settings_check_for_updates), ((TextView) dialog().findViewById(R.id.title)).getText());
        press(R.id.buttonOk);
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + backend.baseUrl() + "app.apk", view.getAction() + " " + view.getDataString());
        AppUpdaterUtils.setLatestRelease(null);
    }
}
