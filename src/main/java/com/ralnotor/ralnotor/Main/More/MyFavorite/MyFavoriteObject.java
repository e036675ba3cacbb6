/*
 * Holds one favorite group as the list shows it: a wishlist id, name, image, count and an image
 * name, with plain getters and setters. The four wishlists_ strings start out empty, so the
 * equals("") checks in the activity and adapter never meet null there. An object built with an
 * empty id serves as a placeholder row. The remaining fields are set only through their setters.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite;

import android.graphics.Bitmap;

public class MyFavoriteObject {
    /**
     * An empty wishlists_id marks a placeholder row, and an empty wishlists_image hides the row's
     * image.
     */
    private String wishlists_id = "", wishlists_name = "", wishlists_image = "", wishlists_count = "";
    /**
     * Unlike the wishlists_ strings, this has no default and stays null unless the five-argument
     * constructor or its setter sets it.
     */
    private String infg_image_name;
    private Bitmap bitmap;
    private boolean isLoading;
    private String id;
    private String groupName;
    private String count;
    private int icon;


    public MyFavoriteObject() {
    }

    /**
     * Called with an empty string to make the placeholder rows that are appended while loading.
     */
    public MyFavoriteObject(String wishlists_id) {
        this.wishlists_id = wishlists_id;
    }

    /**
     * Init this class
     *
     * @param wishlists_id    id of wishlists
     * @param wishlists_name  name of wishlists
     * @param wishlists_count count of kols on wishlists
     */
    public MyFavoriteObject(String wishlists_id, String wishlists_name, String wishlists_image, String infg_image_name, String wishlists_count) {
        this.wishlists_id = wishlists_id;
        this.wishlists_name = wishlists_name;
        this.wishlists_image = wishlists_image;
        this.infg_image_name = infg_image_name;
        this.wishlists_count = wishlists_count;
    }

    public String getWishlists_id() {
        return wishlists_id;
    }

    public void setWishlists_id(String wishlists_id) {
        this.wishlists_id = wishlists_id;
    }

    public String getWishlists_name() {
        return wishlists_name;
    }

    public void setWishlists_name(String wishlists_name) {
        this.wishlists_name = wishlists_name;
    }

    public String getWishlists_image() {
        return wishlists_image;
    }

    public void setWishlists_image(String wishlists_image) {
        this.wishlists_image = wishlists_image;
    }

    public String getWishlists_count() {
        return wishlists_count;
    }

    public void setWishlists_count(String wishlists_count) {
        this.wishlists_count = wishlists_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getInfg_image_name() {
        return infg_image_name;
    }

    public void setInfg_image_name(String infg_image_name) {
        this.infg_image_name = infg_image_name;
    }
}
