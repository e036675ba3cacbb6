/*
 * Holds one contact row. name, email and image are fixed by the constructor, and only selected can
 * change afterwards, through setSelected.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList;

/**
 * One contact that can be invited, and whether it is checked.
 */
public class ReferListObject {
    private String name;
    private String email;
    private String image;
    private boolean selected;

    public ReferListObject(String name, String email, String image, boolean selected) {
        this.name = name;
        this.email = email;
        this.image = image;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter, so checking or unchecking a row changes this object in place.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
