package com.ralnotor.ralnotor.Common.ListPopupWindow;

/**
 * One row of a popup menu: its title, a drawable resource and the color for both.
 */
public class PopupItem {
    private String title;
    private int imageRes;
    private int color;

    public PopupItem(String title, int imageRes, int color) {
        this.title = title;
        this.imageRes = imageRes;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getColor() {
        return color;
    }
}
