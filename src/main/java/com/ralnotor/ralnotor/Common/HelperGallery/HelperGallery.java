/*
 * The two open methods each set exactly one listener and clear the other, and that choice is the
 * mode the result is handled in. onActivityResult filters by request code and fails on a cancel or
 * an empty result. It then checks the MIME type: a video, accepted only in image-or-video mode, is
 * passed on as its Uri. Anything else is resolved to a local file through ImageFilePath and
 * decoded. Every failure, including thrown exceptions, goes through failed to whichever listener
 * is set.
 */
package com.ralnotor.ralnotor.Common.HelperGallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Picks an image (or an image or a video) from the device through the system picker. A picked
 * image is resolved to a local file (ImageFilePath) and decoded; a picked video is passed on as
 * its Uri with its first frame as the thumbnail. The system picker needs no permission.
 */
public class HelperGallery extends PickHelper {

    private ImagesGalleryHelperListener imagesListener;
    private ImagesVideosGalleryHelperListener imagesVideosListener;

    public HelperGallery(Fragment fragment) {
        super(fragment);
    }

    public HelperGallery(android.app.Fragment fragment) {
        super(fragment);
    }

    public HelperGallery(Activity activity) {
        super(activity);
    }

    public void openImagesGallery(ImagesGalleryHelperListener listener, int pickFrom) {
        this.imagesListener = listener;
        // Clearing the other listener is what makes onActivityResult treat this pick as
        // image-only.
        this.imagesVideosListener = null;
        this.pickFrom = pickFrom;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent);
    }

    public void openImagesVideosGallery(ImagesVideosGalleryHelperListener listener, int pickFrom) {
        this.imagesVideosListener = listener;
        this.imagesListener = null;
        this.pickFrom = pickFrom;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skips results for other request codes, or when no open method has set a listener.
        if (requestCode != pickFrom || (imagesListener == null && imagesVideosListener == null)) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            failed();
            return;
        }
        Uri uri = data.getData();
        try {
            String type = getActivity().getContentResolver().getType(uri);
            // A null type, or a video picked in image-only mode, falls through to the image path;
            // there decoding gives null and the pick fails.
            if (imagesVideosListener != null && type != null && type.startsWith("video/")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap thumb;
                try {
                    retriever.setDataSource(getActivity(), uri);
                    // getFrameAtTime can return null, and that null is passed on as the thumbnail
                    // without a check.
                    thumb = retriever.getFrameAtTime();
                } finally {
                    // The retriever is released even when setDataSource throws; the exception then
                    // reaches the outer catch and ends in failed.
                    retriever.release();
                }
                // The name is the Uri's last path segment, not the provider's display name.
                imagesVideosListener.onSuccessVideo(uri, thumb, uri.getLastPathSegment());
                return;
            }
            // When getPath returns null, new File(null) throws a NullPointerException; the catch
            // below turns it into failed.
            File file = new File(ImageFilePath.getPath(getActivity(), uri));
            // decodeFile returns null for content that is not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                failed();
            } else if (imagesListener != null) {
                imagesListener.onSuccessImage(bitmap, file.getName(), file);
            } else {
                // This branch is reached only in image-or-video mode, where imagesVideosListener
                // is the one set.
                imagesVideosListener.onSuccessImage(bitmap, file.getName(), file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed();
        }
    }

    /**
     * Nothing to do: the system picker needs no permission, so none is ever asked for.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * This relies on one listener being non-null, which the guard at the top of onActivityResult
     * ensures.
     */
    private void failed() {
        if (imagesListener != null) {
            imagesListener.onFailed();
        } else {
            imagesVideosListener.onFailed();
        }
    }

    public interface ImagesGalleryHelperListener {
        void onSuccessImage(Bitmap thumb, String imageName, File file);

        void onFailed();
    }

    public interface ImagesVideosGalleryHelperListener {
        void onSuccessImage(Bitmap thumb, String imageName, File file);

        void onSuccessVideo(Uri uri, Bitmap thumb, String imageName);

        void onFailed();
    }
}
