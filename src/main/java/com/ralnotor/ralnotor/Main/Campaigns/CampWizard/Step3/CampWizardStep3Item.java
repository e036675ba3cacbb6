package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step3;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * One uploaded media item of the third wizard step. urlVideo is "" for an image.
 */
public class CampWizardStep3Item {
    private String urlImage;
    private String urlVideo;
    /**
     * Thumbnail of the video, made on first use.
     */
    private Bitmap image;

    public CampWizardStep3Item(String urlImage, String urlVideo) {
        this.urlImage = urlImage;
        this.urlVideo = urlVideo;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public Bitmap getImage() {
        if (image == null && !urlVideo.equals(""))
            image = ThumbnailUtils.createVideoThumbnail(urlVideo, MediaStore.Images.Thumbnails.MINI_KIND);
        return image;
    }
}
