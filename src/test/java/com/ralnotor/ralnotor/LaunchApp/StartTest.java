/*
 * Drives the launch path from the splash screen, which is opened with no intent, through the
 * welcome screen to sign-in. It then checks that the sign-in screen's social list is visible and
 * has as many rows as the backend's login_providers list has entries. The screenshot helper
 * reports the screen reached and can save it as a picture.
 */
package com.ralnotor.ralnotor.LaunchApp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The start: the launcher with no saved sign-in, on a first run, goes through the welcome screen to sign-in,
 *  which lists the server's sign-in providers. With -Dscreen.png=FILE it saves the screen it lands on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherOpensWelcomeThenSignInWithTheServersProviders() throws Exception {
        SplashScreenActivity splash = open(SplashScreenActivity.class, null);
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        click(welcome, R.id.buttonLogin);
        LoginActivity login = next(welcome, LoginActivity.class);
        // The providers list fills in after the screen opens, so the assertions wait for the first
        // row; asserting straight after next would see an empty adapter.
        waitFor(() -> login.recyclerViewSocial.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, login.recyclerViewSocial.getVisibility());
        // The expected count is read from the backend's own login_providers list, so there must be
        // exactly one row per entry.
        assertEquals(backend.list("login_providers").length(), login.recyclerViewSocial.getAdapter().getItemCount());
        screenshot(login);
    }

    static void screenshot(Activity a) throws Exception {
        System.out.println("Landed on " + a.getClass().getName());
        String file = System.getProperty("screen.png");
        // Saving is skipped when the property is unset, empty or begins with "$"; only the line
        // naming the screen is printed then.
        if (file == null || file.isEmpty() || file.startsWith("$")) return;
        View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view with zero width or height would
        // make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
