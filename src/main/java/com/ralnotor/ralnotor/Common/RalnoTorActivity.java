/*
 * Base activity shared by the app's screens. On creation it hides the soft keyboard, picks a theme
 * from the user type saved in ShearedPreference and registers a connectivity receiver. On resume
 * it shows or hides the subclass's no-internet layout. Subclasses must supply that layout through
 * getLinearNoInternet and a reconnect hook through onResumeNetwork, which changeNetwork calls when
 * the connection returns after a loss. The receiver registered in onCreate is unregistered in
 * onDestroy, and isUpdateVariation is a separate check that offers a download link when a newer
 * release is reported.
 */
package com.ralnotor.ralnotor.Common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.R;

public abstract class RalnoTorActivity extends AppCompatActivity {

    /**
     * Created in preparedActivity, so it is non-null from onCreate onward; subclasses read the
     * session through it.
     */
    public ShearedPreference userSessionManager;
    private BroadcastReceiver mNetworkReceiver;
    /**
     * Becomes true the first time changeNetwork reports no connection and is never reset, so from
     * then on every reconnect calls onResumeNetwork.
     */
    boolean changeStatus = false;
    private InputMethodManager imm;

    /**
     * Must return the layout shown while offline; onResume and changeNetwork look it up, so it
     * must exist once the subclass has set its content view.
     */
    public abstract LinearLayout getLinearNoInternet();

    /**
     * Called by changeNetwork when connectivity comes back after at least one reported loss.
     */
    public abstract void onResumeNetwork();

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.anim.fade_in;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs inside super.onCreate of subclasses such as WebViewActivity, before they call
        // setContentView, so the theme chosen here applies to their layout.
        preparedActivity();
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
    }

    @SuppressLint("NewApi")
    void preparedActivity() {
        hideKeyboard();
        userSessionManager = new ShearedPreference(getApplicationContext());

        // A missing or empty user type and the advertiser type both get AppTheme; any other stored
        // type gets AppThemeInf.
        if (userSessionManager.getUserType() != null && !userSessionManager.getUserType().equals("")) {
            if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                setTheme(R.style.AppTheme);
            } else {
                setTheme(R.style.AppThemeInf);
            }
        } else {
            setTheme(R.style.AppTheme);
        }
    }


    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        unregisterNetworkChanges();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();

        // Brings the offline layout in line with the current connection each time the screen
        // returns to the front, independent of changeNetwork.
        if (NetworkChangeReceiver.isOnline(RalnoTorActivity.this)) {
            getLinearNoInternet().setVisibility(View.GONE);
        } else {
            getLinearNoInternet().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception thrown by the default back handling is logged and swallowed, so in that
        // case the activity stays open.
        try {
            hideKeyboard();
            super.onBackPressed();
        } catch (Exception ex) {
            Log.d("", ex.toString());
        }
    }

    private void registerNetworkBroadcastForNougat() {
        // Registration happens only when this version check passes; on lower API levels this class
        // registers no receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    protected void unregisterNetworkChanges() {
        // On API levels where nothing was registered, unregisterReceiver throws
        // IllegalArgumentException, which is caught here.
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * A true flag means connected: it hides the offline layout, leaves fullscreen, and calls
     * onResumeNetwork only if a loss was seen earlier. A false flag records the loss, goes
     * fullscreen and shows the offline layout.
     */
    public void changeNetwork(boolean flag) {

        if (flag) {
            getLinearNoInternet().setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (changeStatus) {
                onResumeNetwork();
            }
        } else {
            changeStatus = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getLinearNoInternet().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the AppUpdaterUtils check asynchronously; nothing is shown on failure or when no update
     * is available.
     */
    public void isUpdateVariation() {

        final AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(final Update update, Boolean isUpdateAvailable) {
                        Log.d("Latest Version", update.getLatestVersion());
                        Log.d("Latest Version Code", String.valueOf(update.getLatestVersionCode()));
                        Log.d("Release notes", update.getReleaseNotes());
                        Log.d("URL", String.valueOf(update.getUrlToDownload()));
                        Log.d("Is update available?", Boolean.toString(isUpdateAvailable));

                        // The dialog's OK button opens the download URL from the update result
                        // with an ACTION_VIEW intent, leaving the choice of app to the system.
                        if (isUpdateAvailable) {
                            final MyAlertDialog myAlertDialog = new MyAlertDialog(RalnoTorActivity.this, "", "Update");
                            myAlertDialog.setTitlel(getString(R.string.settings_check_for_updates));
                            myAlertDialog.setMessage(getString(R.string.settings_check_for_updates_summary));
                            myAlertDialog.addButtonOK(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(update.getUrlToDownload()))));
                                }
                            });
                            myAlertDialog.show();
                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                });
        appUpdaterUtils.start();
    }
}
