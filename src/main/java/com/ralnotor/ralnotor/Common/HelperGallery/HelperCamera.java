/*
 * Flow: openImagesCamera stores the listener and request code, then either opens the camera or
 * asks for the permission. The host forwards the permission answer to onRequestPermissionsResult,
 * which opens the camera on a grant. The host then forwards the camera result to onActivityResult,
 * which writes the PNG and reports to the listener. pickFrom serves as the request code for both
 * the permission request and the camera intent.
 */
package com.ralnotor.ralnotor.Common.HelperGallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.ralnotor.ralnotor.Common.OfflineManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera app. The camera returns the picture as a bitmap, which is also
 * saved as a PNG in the app's OfflineManager folder. The CAMERA permission is asked for first
 * when it is not granted yet (the manifest must declare it).
 */
public class HelperCamera extends PickHelper {

    private ImagesGalleryHelperListener listener;

    public HelperCamera(Fragment fragment) {
        super(fragment);
    }

    public HelperCamera(android.app.Fragment fragment) {
        super(fragment);
    }

    public HelperCamera(Activity activity) {
        super(activity);
    }

    public void openImagesCamera(ImagesGalleryHelperListener listener, int pickFrom) {
        this.listener = listener;
        // Set before start or askPermission, because both read pickFrom as their request code.
        this.pickFrom = pickFrom;
        if (hasPermission(Manifest.permission.CAMERA)) {
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        } else {
            askPermission(Manifest.permission.CAMERA);
        }
    }

    /**
     * A grant opens the camera; a refusal reports onFailed.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes, and any answer that arrives before openImagesCamera has set
        // a listener.
        if (requestCode != pickFrom || listener == null) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        } else {
            listener.onFailed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pickFrom || listener == null) {
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        // No output Uri is given to the capture intent, so the picture can only come back as the
        // "data" extra; a missing extra or a non-bitmap ends in onFailed.
        Object photo = extras == null ? null : extras.get("data");
        if (resultCode != Activity.RESULT_OK || !(photo instanceof Bitmap)) {
            listener.onFailed();
            return;
        }
        Bitmap bitmap = (Bitmap) photo;
        // The name comes from the current time in milliseconds, so two captures in the same
        // millisecond would write the same file.
        String name = "IMG_" + System.currentTimeMillis() + ".png";
        File file = new File(OfflineManager.getFolder(getActivity()), name);
        // try-with-resources closes the stream even when writing fails; on an IOException only
        // onFailed is called, never onSuccessImage.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailed();
            return;
        }
        listener.onSuccessImage(bitmap, name, file);
    }

    public interface ImagesGalleryHelperListener {
        void onSuccessImage(Bitmap thumb, String imageName, File file);

        void onFailed();
    }
}
