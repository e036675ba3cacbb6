// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), which no registry serves here.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Checks for a newer release. The source is a JSON document at the URL set with setUpdateJSON:
 * {"latestVersion": "1.2.0", "latestVersionCode": 12, "releaseNotes": "...", "url": "https://..."}.
 * An update is available when latestVersion is newer than the installed versionName. The listener
 * is called on the main thread.
 */
public class AppUpdaterUtils {

    private final Context context;
    private UpdateListener listener;
    private String jsonUrl;

    public AppUpdaterUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdaterUtils setUpdateJSON(String jsonUrl) {
        this.jsonUrl = jsonUrl;
        return this;
    }

    public void start() {
        final URL source;
        try {
            source = new URL(jsonUrl);
        } catch (MalformedURLException e) {
            fail(AppUpdaterError.JSON_URL_MALFORMED);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(read(source));
                    final Update update = new Update(json.getString("latestVersion"),
                            json.has("latestVersionCode") ? json.getInt("latestVersionCode") : null,
                            json.optString("releaseNotes"), new URL(json.getString("url")));
                    final boolean available = isNewer(update.getLatestVersion(), installedVersion());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(update, available);
                        }
                    });
                } catch (JSONException | MalformedURLException e) {
                    fail(AppUpdaterError.JSON_ERROR);
                } catch (IOException e) {
                    fail(AppUpdaterError.NETWORK_NOT_AVAILABLE);
                }
            }
        }).start();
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

    private static String read(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void fail(final AppUpdaterError error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailed(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}
