package com.ralnotor.ralnotor.LaunchApp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect.BondSelectActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
public class SocialTest extends AppTest {

    static void tapRow(RecyclerView list, int position) {
        waitFor(() -> { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); System.out.println("DBG "+list.getAdapter().getItemCount()+" "+list.getVisibility()+" "+list.getWidth()+"x"+list.getHeight()+" "+list.getChildCount()+" "+list.isAttachedToWindow()+" "+list.getRootView().getWidth()); return list.getChildCount() > position; });
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    @Test
    public void googleSignIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        SplashScreenActivity splash = open(SplashScreenActivity.class, null);
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        click(welcome, R.id.buttonLogin);
        LoginActivity login = next(welcome, LoginActivity.class);
        tapRow(login.recyclerViewSocial, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        System.out.println("STARTED " + started);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"email\":\"gina@gmail.test\",\"displayName\":\"Gina\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[\"profile\",\"email\"]}");
        Account acc = new Account("gina@gmail.test", "com.google");
        shadowOf(AccountManager.get(login)).addAccount(acc);
        AccountManager.get(login).setAuthToken(acc, "oauth2:profile email", "tok-1");
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        BondSelectActivity bond = next(next(login, SplashScreenActivity.class), BondSelectActivity.class);
    }
}
