// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), which no registry serves here.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

/**
 * Checks for a newer release. The store the library asks can't be reached here: the check answers with the latest
 * release that code has set with setLatestRelease(...), or else fails as without a network. An update is available
 * when that release's version is newer than the installed versionName. The listener is called on the main thread.
 */
public class AppUpdaterUtils {

    private static Update latestRelease;

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /** What the store reports as its latest release; null when the store can't be reached. */
    public static void setLatestRelease(Update update) {
        latestRelease = update;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Update update = latestRelease;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (update == null) listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
                else listener.onSuccess(update, isNewer(update.getLatestVersion(), installedVersion()));
            }
        });
    }

    private String installedVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dot-separated versions part by part, by the leading number of each part. */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static long leadingNumber(String part) {
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}
