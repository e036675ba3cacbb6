package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import java.io.Serializable;

/**
 * One feature line of a package. available is the text "true", "false" or "null" (a line with no
 * mark). Serializable because AvailablePackagesObject holds a list of these.
 */
public class InfoObject implements Serializable {
    private String name;
    private String available;

    public InfoObject(String name, String available) {
        this.name = name;
        this.available = available;
    }

    public String getName() {
        return name;
    }

    public String getAvailable() {
        return available;
    }
}
