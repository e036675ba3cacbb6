package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common;

/**
 * One social login button: the platform id, its name and a drawable resource for its icon.
 */
public class SocialMediaObject {
    private String id;
    private String name;
    private int icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
