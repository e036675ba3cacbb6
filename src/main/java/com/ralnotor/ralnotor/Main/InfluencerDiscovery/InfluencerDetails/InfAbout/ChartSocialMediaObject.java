/*
 * Mutable holder pairing a social network name with a count kept as text and an int icon value.
 * The constructor sets those three, and id stays null until setId is called.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

public class ChartSocialMediaObject {
    String id;

    String SocialName;
    /**
     * Kept as a String, so callers parse it if they need a number.
     */
    String Count;
    int icon;

    public ChartSocialMediaObject(String socialName, String count, int icon) {
        SocialName = socialName;
        Count = count;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSocialName() {
        return SocialName;
    }

    public void setSocialName(String socialName) {
        SocialName = socialName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
