/*
 * Plain data holder of a string id and two int image values, set through the constructor or the
 * setters.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.SocialProfile;

public class MyProfileSocialItem {
    /**
     * Stays null until setId is called, since the constructor sets only the two image values.
     */
    String id;
    int image_products;
    int image_Social;

    public MyProfileSocialItem(int image_products, int image_Social) {
        this.image_products = image_products;
        this.image_Social = image_Social;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImage_products() {
        return image_products;
    }

    public void setImage_products(int image_products) {
        this.image_products = image_products;
    }

    public int getImage_Social() {
        return image_Social;
    }

    public void setImage_Social(int image_Social) {
        this.image_Social = image_Social;
    }
}
