package com.ralnotor.ralnotor.Common.HelperGallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Picks a PDF through the system picker and hands it on as a local file (ImageFilePath) with its
 * MIME type. The system picker needs no permission.
 */
public class HelperPDF extends PickHelper {

    private PDFGalleryHelperListener listener;

    public HelperPDF(Fragment fragment) {
        super(fragment);
    }

    public HelperPDF(android.app.Fragment fragment) {
        super(fragment);
    }

    public HelperPDF(Activity activity) {
        super(activity);
    }

    public void openPDFGallery(PDFGalleryHelperListener listener, int pickFrom) {
        this.listener = listener;
        this.pickFrom = pickFrom;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pickFrom || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.onFailed();
            return;
        }
        Uri uri = data.getData();
        String path = ImageFilePath.getPath(getActivity(), uri);
        if (path == null) {
            listener.onFailed();
            return;
        }
        String type = getActivity().getContentResolver().getType(uri);
        listener.onSuccess(new File(path), type == null ? "application/pdf" : type);
    }

    /**
     * Nothing to do: the system picker needs no permission, so none is ever asked for.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public interface PDFGalleryHelperListener {
        void onSuccess(File file, String type);

        void onFailed();
    }
}
