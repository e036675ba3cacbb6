package com.ralnotor.ralnotor.Common.SelectList;

import java.io.Serializable;

/**
 * A social media platform's icon, attached to an ItemObject as its info. Serializable because the
 * ItemObject that holds it is.
 */
public class SocialMediaObject implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
