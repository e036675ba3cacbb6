package com.ralnotor.ralnotor.Main.More.ReferToFriends;

/**
 * One way to refer friends: its name, a description and a drawable resource.
 */
public class ReferObject {
    private String socialName;
    private String dec;
    private int icon;

    public ReferObject(String socialName, String dec, int icon) {
        this.socialName = socialName;
        this.dec = dec;
        this.icon = icon;
    }

    public String getSocialName() {
        return socialName;
    }

    public String getDec() {
        return dec;
    }

    public int getIcon() {
        return icon;
    }
}
