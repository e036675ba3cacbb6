package com.ralnotor.ralnotor.Common.HelperGallery;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * What the pick helpers share: the host (an activity, a support fragment or a platform fragment)
 * that starts the picker and asks for permissions, so the result comes back to that host. The
 * host forwards onActivityResult / onRequestPermissionsResult; pickFrom is the request code of
 * both, and results with another code are ignored.
 */
abstract class PickHelper {

    private Activity activity;
    private Fragment fragment;
    private android.app.Fragment appFragment;
    int pickFrom;

    PickHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    PickHelper(android.app.Fragment fragment) {
        this.appFragment = fragment;
    }

    PickHelper(Activity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        if (appFragment != null) {
            return appFragment.getActivity();
        }
        return activity;
    }

    void start(Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, pickFrom);
        } else if (appFragment != null) {
            appFragment.startActivityForResult(intent, pickFrom);
        } else {
            activity.startActivityForResult(intent, pickFrom);
        }
    }

    boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    void askPermission(String permission) {
        String[] permissions = {permission};
        if (fragment != null) {
            fragment.requestPermissions(permissions, pickFrom);
        } else if (appFragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appFragment.requestPermissions(permissions, pickFrom);
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, pickFrom);
        }
    }

    /**
     * The bitmap as PNG, base64 encoded.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
