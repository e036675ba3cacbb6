/*
 * Holds one group of the More menu: its title, icon resource, list of child entries and the
 * MoreItem that marks what the group is.
 */
package com.ralnotor.ralnotor.Main.More;

import java.util.ArrayList;

public class MoreHeaderDescription {

    /**
     * The empty initial list is always replaced by the constructor, which stores the given list
     * itself rather than a copy, so later changes to that list show up here.
     */
    public ArrayList<MoreDescription> moreDescription = new ArrayList<>();
    public String titel;
    public int icon;
    public MoreItem moreItem;

    public MoreHeaderDescription(String titel, int icon, ArrayList<MoreDescription> moreDescription, MoreItem moreItem) {
        this.titel = titel;
        this.icon = icon;
        this.moreDescription = moreDescription;
        this.moreItem = moreItem;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public ArrayList<MoreDescription> getMoreDescription() {
        return moreDescription;
    }

    public void setMoreDescription(ArrayList<MoreDescription> moreDescription) {
        this.moreDescription = moreDescription;
    }

    public MoreItem getMoreItem() {
        return moreItem;
    }

    public void setMoreItem(MoreItem moreItem) {
        this.moreItem = moreItem;
    }
}
