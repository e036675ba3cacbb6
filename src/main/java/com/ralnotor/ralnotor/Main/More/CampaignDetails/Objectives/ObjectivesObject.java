package com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives;

import java.io.Serializable;

/**
 * A campaign objective (marketing goal) by name, or a campaign category by image url. Serializable
 * because MyCampaignsObject holds a list of these.
 */
public class ObjectivesObject implements Serializable {
    private String name;
    private String url;

    public ObjectivesObject() {
    }

    public ObjectivesObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
