package com.ralnotor.ralnotor.Main.More;

/**
 * One child row of the More menu: icon, title and description resources (0 = no description) and
 * the MoreItem that a tap on the row opens.
 */
public class MoreDescription {

    public int icon;
    public int title;
    public int desc;
    public MoreItem moreItem;

    public MoreDescription(int icon, int title, int desc, MoreItem moreItem) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.moreItem = moreItem;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
