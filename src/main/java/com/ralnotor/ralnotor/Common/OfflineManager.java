package com.ralnotor.ralnotor.Common;

import android.content.Context;

import java.io.File;

/**
 * The app's own folder of local files: photos taken and files picked for upload are copied here
 * (see HelperGallery). Logout deletes it.
 */
public class OfflineManager {

    public static File getFolder(Context context) {
        File folder = new File(context.getFilesDir(), "offline");
        folder.mkdirs();
        return folder;
    }

    public static void deleteFolder(Context context) {
        delete(new File(context.getFilesDir(), "offline"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
