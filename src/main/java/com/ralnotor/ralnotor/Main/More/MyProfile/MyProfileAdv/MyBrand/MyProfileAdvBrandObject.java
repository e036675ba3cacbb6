/*
 * Brand or product row filled through setters. It can also be built with only an id through the
 * one-argument constructor, which leaves the other six fields null. Every value is a string passed
 * through unchanged, dates included, so any formatting or checking is left to the code that fills
 * or shows the row.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

/**
 * A brand or a product of the advertiser's profile. An empty id marks a placeholder (loading) row.
 */
public class MyProfileAdvBrandObject {
    private String id;
    private String productsName;
    private String dec;
    /**
     * Kept as the text it was given; nothing here parses it or checks its format.
     */
    private String date;
    private String brand_image;
    private String brand_image_name;
    private String brand_status;

    public MyProfileAdvBrandObject() {
    }

    /**
     * Passing "" here gives the placeholder row; code that draws such a row gets null from every
     * getter except getId.
     */
    public MyProfileAdvBrandObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductsName() {
        return productsName;
    }

    public void setProductsName(String productsName) {
        this.productsName = productsName;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBrand_image() {
        return brand_image;
    }

    public void setBrand_image(String brand_image) {
        this.brand_image = brand_image;
    }

    public String getBrand_image_name() {
        return brand_image_name;
    }

    public void setBrand_image_name(String brand_image_name) {
        this.brand_image_name = brand_image_name;
    }

    public void setBrand_status(String brand_status) {
        this.brand_status = brand_status;
    }
}
