package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import java.io.Serializable;

/**
 * One brand an influencer has affinity with. Serializable because SearchInfluencerItem holds a
 * list of these.
 */
public class TobBrandObject implements Serializable {
    private String id;
    private String name;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
