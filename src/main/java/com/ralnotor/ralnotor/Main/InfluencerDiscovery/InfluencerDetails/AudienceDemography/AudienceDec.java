package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography;

import java.io.Serializable;

/**
 * One "title: details" entry of an audience section, with an optional image (a country flag).
 * Serializable because AudienceDemographicsItem holds a list of these.
 */
public class AudienceDec implements Serializable {
    private String title;
    private String details;
    private String image;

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

    public void setImage(String image) {
        this.image = image;
    }
}
