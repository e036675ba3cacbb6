package com.ralnotor.ralnotor.Common.SelectList;

import java.io.Serializable;

/**
 * One row of a selection list: an id and a name, with an optional image, phone prefix and extra
 * info. It is Serializable because ConfirmAddAutoObject carries a list of these in an Intent, so
 * whatever is put in info must be Serializable too.
 */
public class ItemObject implements Serializable {
    /**
     * Null until set: a blank placeholder has no id (ConfirmDialog asks the user to choose while it is null).
     */
    private String id;
    private String name;
    private String image;
    /**
     * The phone code of a country row.
     */
    private String prefixNumber;
    /**
     * Extra data of the row, for example a SocialMediaObject with the platform icon, or an account's
     * follower count or token as text.
     */
    private Object info;
    private boolean selected;

    public ItemObject() {
    }

    public ItemObject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ItemObject(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public ItemObject(String id, String name, String image, Object info) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.info = info;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrefixNumber() {
        return prefixNumber;
    }

    public void setPrefixNumber(String prefixNumber) {
        this.prefixNumber = prefixNumber;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
