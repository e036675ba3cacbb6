package com.ralnotor.ralnotor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.Backend;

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

    public static void type(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        assertNotNull(v);
        v.setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
