/*
 * A plain mutable holder with no checks: each field stays null until its setter runs, and each
 * getter returns the last value set.
 */
package com.ralnotor.ralnotor.Main.Campaigns;

/**
 * One campaign type (marketing goal) tile: id, title, details and image url.
 */
public class CamaignsItem {
    private String id;
    private String title;
    private String details;
    /**
     * Only the url text is kept here; nothing in this class loads the image.
     */
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
