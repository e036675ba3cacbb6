package com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage;

import java.io.Serializable;

/**
 * One detail line of a package: name, value and description. Serializable because the list is
 * passed in a Bundle.
 */
public class DetailsPackagesObject implements Serializable {
    private String name;
    private String value;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
