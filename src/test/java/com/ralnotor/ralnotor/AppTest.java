package com.ralnotor.ralnotor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh server replacement per test class, on one port per JVM
 *  (API builds its URLs once, when the class loads). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;
    private static int port;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(port).pointAppAt();
        port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
    }

    /** A device's package has a signature, which the splash screen reads; Robolectric's has none. */
    @Before
    public void signPackage() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature("0102")};
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds (server replies arrive on it), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits until the activity starts another one, then opens that one as the app would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("started " + started[0].getComponent(), started[0].getComponent().getClassName().equals(expected.getName()));
        return open(expected, started[0]);
    }

    public static final String ADVERTISER = "2", INFLUENCER = "1";

    /** An activated account of the given type (ADVERTISER or INFLUENCER) with its interests chosen, made on
     *  the server as its own sign-up, activation and choices would leave it. */
    public static Store.User account(String email, String type) throws Exception {
        Store.User u = backend.store.addUser(email, "secret1");
        u.activated = true;
        u.type = type;
        u.info.put("username", email.substring(0, email.indexOf('@'))).put("full_name", "Test " + type);
        u.wishlist.add(backend.list("interests").getJSONObject(0).getString("id"));
        return u;
    }

    /** Marks the user paid for the given plan features (check_allow type ids): done by tests alone. */
    public static void markPaid(Store.User u, String... features) throws Exception {
        u.list("paid_packages").add(new JSONObject().put("id", "test").put("features", new JSONArray(features)));
    }

    /** From the launcher on a first run: welcome, sign-in with the account's email and password (saved), to the
     *  main screen. */
    public static MainActivity signIn(Store.User u) {
        SplashScreenActivity splash = open(SplashScreenActivity.class, null);
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        click(welcome, R.id.buttonLogin);
        LoginActivity login = next(welcome, LoginActivity.class);
        login.editTextEmail.editText.setText(u.email);
        login.editTextPassword.editText.setText(u.pass);
        click(login, R.id.progressButtonSignIn);
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog") != null);
        Fragment sheet = login.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog");
        assertTrue(sheet.getView().findViewById(R.id.buttonSave).performClick());
        SplashScreenActivity again = next(login, SplashScreenActivity.class);
        return next(again, MainActivity.class);
    }

    /** A request of the user's own app to the server (e.g. another user's part of a flow); fails on an error reply. */
    public static void post(Store.User u, String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("api_key=" + backend.store.apiKey(u));
        for (int i = 0; i < fields.length; i += 2)
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "mv3/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(reply.toString(), reply.has("success"));
    }

    public static void type(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        assertNotNull(v);
        v.setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        click(v);
    }

    /** Taps the view as the user does: it must show, with a width. */
    public static void click(View v) {
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
