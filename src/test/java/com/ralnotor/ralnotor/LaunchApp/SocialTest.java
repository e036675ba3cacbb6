/*
 * Exercises sign-in and sign-up through Facebook, Twitter and Google, and the push notification
 * path. Each provider SDK gets its answer where it reads it: a result Intent for the Google and
 * Facebook sign-in screens, an active session for Twitter, and Facebook's Graph replies through
 * FacebookAnswers. Provider rows are tapped with touch events, and the provider's screen is taken
 * from the started-for-result record. The backend Store is then checked for the account stored
 * under a social key. Screen and dialog helpers come from AccountTest, so flows follow the same
 * screen order.
 */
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

import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.FacebookAnswers;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.PushNotification.MyGcmListenerService;
import com.ralnotor.ralnotor.Common.PushNotification.RegistrationIntentService;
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

import backend.Store;

import static com.ralnotor.ralnotor.LaunchApp.AccountTest.login;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.press;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.row;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.sheet;
import static com.ralnotor.ralnotor.LaunchApp.AccountTest.signInWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Social sign-in and sign-up, push token and messages. Provider services can't be reached: their answer is
 *  given where the SDK reads it (Google and Facebook: the sign-in screen's result, and Facebook's Graph replies), the
 *  stand-ins answer with what the test sets. */
@Config(qualifiers = "w360dp-h760dp")
public class SocialTest extends AppTest {

    /**
     * Positions of the providers in the social lists, used as row indexes by tapRow.
     */
    static final int FACEBOOK = 0, TWITTER = 1, GOOGLE = 2;

    /** Taps a provider row the way a finger does (the list listens to touches, not clicks). */
    static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // Uses the row's centre in the list's own coordinates, since getLeft and getTop are
        // relative to the parent list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point reads as a tap to a touch listener.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** The screen a provider's SDK opened for its result. */
    public static Intent startedForResult(Activity a) {
        // Takes the plain started-activity record first, so that the null check in the cancel test
        // sees only activities started after this one.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Google's sign-in screen answers with this account; the account's token for the scope comes from the device's
     *  accounts. */
    public static Intent googleAccount(Activity a, String id, String email, String scope) throws Exception {
        // Adds a device account of type "com.google" and sets a token under "oauth2:" plus the
        // scope. A lookup for that scope on this account then returns "token-" + id.
        Account device = new Account(email, "com.google");
        shadowOf(AccountManager.get(a)).addAccount(device);
        AccountManager.get(a).setAuthToken(device, "oauth2:" + scope, "token-" + id);
        // The result carries a GoogleSignInAccount built from JSON with the given id and email.
        // Its expiry, Long.MAX_VALUE / 2000, lies far ahead yet stays within long range even when
        // multiplied by 1000.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(new JSONObject().put("id", id)
                .put("email", email).put("displayName", "Gina").put("expirationTime", String.valueOf(Long.MAX_VALUE / 2000))
                .put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray()).toString()));
    }

    @Test
    public void googleSignInMakesTheAccountOnTheServerThenAsksItsType() throws Exception {
        // The accounts permission is granted before the Google flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginActivity login = login();
        tapRow(login.recyclerViewSocial, GOOGLE);
        // Delivers the sign-in result to the login screen as if Google's screen had answered.
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_OK, googleAccount(login, "g-42", "gina@gmail.test", "profile email"));
        next(next(login, SplashScreenActivity.class), BondSelectActivity.class);
        // The server made the account already activated and with type "0", which is why the splash
        // screen sent it to BondSelect.
        Store.User u = backend.store.bySocialKey("6:g-42");
        assertTrue(u.activated);
        assertEquals("0", u.type);
    }

    @Test
    public void facebookSignUpMakesTheAccountOnTheServerThenAsksItsType() throws Exception {
        // The SDK as a device starts it (from its provider, which Robolectric doesn't start); Facebook answers
        // through FacebookAnswers.
        FacebookAnswers.serveGraph();
        // The Graph reply for user fb-7 gives its name and email.
        FacebookAnswers.graph.put("fb-7", new JSONObject().put("id", "fb-7").put("name", "Fay").put("email", "fay@fb.test"));
        // With explicit flushing, the events logger does not send events on its own.
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        // The registration list shows one row per provider the server lists, so the FACEBOOK
        // position depends on the server's order.
        assertEquals(backend.list("login_providers").length(), reg.adapterSocialMedia.getItemCount());
        tapRow(reg.recyclerViewSocial, FACEBOOK);
        Intent facebook = startedForResult(reg);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // Delivers a successful Facebook result for user fb-7 with the token fb-token.
        shadowOf(reg).receiveResult(facebook, Activity.RESULT_OK, FacebookAnswers.signedIn(facebook, "fb-7", "fb-token"));
        SplashScreenActivity splash = next(reg, SplashScreenActivity.class);
        // The splash screen is opened with a ConfirmAddAutoObject that carries the Facebook user
        // id.
        assertEquals("fb-7", ((ConfirmAddAutoObject) splash.getIntent().getSerializableExtra("confirmAddAutoObject")).getAccId());
        next(splash, BondSelectActivity.class);
        // Here the new account is found by the access token, not by the user id.
        assertTrue(backend.store.bySocialKey("1:fb-token").activated);
    }

    @Test
    public void cancelledOrFailedProviderLeavesTheUserOnSignInAndAnInactiveAccountGoesToActivation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Counted first, so the end of the first part can show that neither failed attempt added
        // an account.
        int users = backend.store.users.size();
        LoginActivity login = login();
        tapRow(login.recyclerViewSocial, GOOGLE);
        // A cancelled result with no data.
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_CANCELED, null);
        tapRow(login.recyclerViewSocial, GOOGLE);
        // An OK result that carries only a sign-in Status instead of an account.
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        waitFor(() -> true);
        // Neither attempt started another screen, so the user stays on sign-in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(users, backend.store.users.size());

        // An inactive account already holds this Google key. Signing in with that Google id shows
        // the need-activation dialog and goes to activation instead of making a new account.
        Store.User inactive = backend.store.addUser("", "");
        inactive.socialKey = "6:g-9";
        tapRow(login.recyclerViewSocial, GOOGLE);
        shadowOf(login).receiveResult(startedForResult(login), Activity.RESULT_OK, googleAccount(login, "g-9", "ida@gmail.test", "profile email"));
        assertEquals(login.getString(R.string.alert_signup_success) + ": " + login.getString(R.string.alert_signup_success_need_active),
                press(R.id.buttonCancel));
        next(login, ActivationAccountActivity.class);
    }

    @Test
    public void twitterSignUpMakesTheAccountAndTwitterSignInReachesIt() {
        // The same session is set active before each Twitter tap.
        TwitterSession tia = new TwitterSession(new TwitterSession.TwitterAuthToken("tw-token", "tw-secret"), 77L, "tia");
        TwitterCore.getInstance().getSessionManager().setActiveSession(tia);
        LoginActivity login = login();
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        tapRow(reg.recyclerViewSocial, TWITTER);
        next(next(reg, SplashScreenActivity.class), BondSelectActivity.class);
        // Twitter accounts are found by the session's token.
        assertTrue(backend.store.bySocialKey("2:tw-token").activated);
        int users = backend.store.users.size();

        TwitterCore.getInstance().getSessionManager().setActiveSession(tia);
        // Tapping Twitter on the earlier login screen reaches the existing account. The user count
        // does not grow, and the Twitter user id 77 travels in the splash intent.
        tapRow(login.recyclerViewSocial, TWITTER);
        SplashScreenActivity splash = next(login, SplashScreenActivity.class);
        assertEquals("77", ((ConfirmAddAutoObject) splash.getIntent().getSerializableExtra("confirmAddAutoObject")).getAccId());
        assertEquals(users, backend.store.users.size());
    }

    @Test
    public void pushTokenIsSentAtSignInAndAMessageBecomesANotificationThatOpensTheStart() throws Exception {
        Store.User u = account("pia@mail.test", ADVERTISER);
        LoginActivity login = login();
        // Opening the app started the token registration service. The test runs it by hand so its
        // token exists before sign-in.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        signInWith(login, u.email, u.pass);
        sheet(login, R.id.buttonSave);
        next(next(login, SplashScreenActivity.class), MainActivity.class);
        // Sign-in sent the service's token to the server, which stored it as the account's first
        // device.
        assertEquals(RegistrationIntentService.token, u.list("devices").get(0).getString("token"));

        // A push message on the global topic with title and message extras; startCommand runs the
        // listener service with it.
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtra("from", "/topics/global")
                .putExtra("title", "New offer").putExtra("message", "A brand invited you")).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification the message posted under id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("New offer", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A brand invited you", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the splash screen.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
