/*
 * Holds one network's values as plain strings filled one at a time through setters; with no
 * constructor of its own, any field never set stays null. Reach is kept as text rather than a
 * number, so anything that sorts, compares or sums reach across networks has to parse it first.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import java.io.Serializable;

/**
 * One social media account of an influencer with its reach, link, color and icon. Serializable
 * because SearchInfluencerItem holds a list of these.
 */
public class ChartSocialObject implements Serializable {
    private String id;
    private String name;
    private String reach;
    /**
     * Returned exactly as set; nothing here checks that it is a usable link.
     */
    private String sm_link;
    private String color;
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

    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public String getSm_link() {
        return sm_link;
    }

    public void setSm_link(String sm_link) {
        this.sm_link = sm_link;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
