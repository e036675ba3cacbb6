/*
 * Holds nine string fields of a completed campaign, such as id, name, brand name and image, art
 * image, title, social media name and image, and interest, each behind a plain getter and setter.
 * The object has no behavior beyond storing these values.
 */
package com.ralnotor.ralnotor.Main.More.CompletedCampaigns_adv;

/**
 * Has only the default constructor, so callers fill in fields through the setters.
 */
public class CompletedCampaignsObject {
    /**
     * Every field starts as an empty string, so a new object's getters return "" rather than null
     * until a setter stores another value.
     */
    private String completed_id = "";
    private String completed_name = "";
    private String completed_brand_name = "";
    private String completed_brand_image = "";
    private String completed_art_image = "";
    private String completed_title = "";
    private String completed_social_media_name = "";
    private String completed_social_media_image = "";
    private String completed_interested = "";

    public String getCompleted_id() {
        return completed_id;
    }

    /**
     * The value is stored as given, with no check for null or empty input.
     */
    public void setCompleted_id(String completed_id) {
        this.completed_id = completed_id;
    }

    public String getCompleted_name() {
        return completed_name;
    }

    public void setCompleted_name(String completed_name) {
        this.completed_name = completed_name;
    }

    public String getCompleted_brand_name() {
        return completed_brand_name;
    }

    public void setCompleted_brand_name(String completed_brand_name) {
        this.completed_brand_name = completed_brand_name;
    }

    public String getCompleted_brand_image() {
        return completed_brand_image;
    }

    public void setCompleted_brand_image(String completed_brand_image) {
        this.completed_brand_image = completed_brand_image;
    }

    public String getCompleted_art_image() {
        return completed_art_image;
    }

    public void setCompleted_art_image(String completed_art_image) {
        this.completed_art_image = completed_art_image;
    }

    public String getCompleted_title() {
        return completed_title;
    }

    public void setCompleted_title(String completed_title) {
        this.completed_title = completed_title;
    }

    public String getCompleted_social_media_name() {
        return completed_social_media_name;
    }

    public void setCompleted_social_media_name(String completed_social_media_name) {
        this.completed_social_media_name = completed_social_media_name;
    }

    public String getCompleted_social_media_image() {
        return completed_social_media_image;
    }

    public void setCompleted_social_media_image(String completed_social_media_image) {
        this.completed_social_media_image = completed_social_media_image;
    }

    public String getCompleted_interested() {
        return completed_interested;
    }

    public void setCompleted_interested(String completed_interested) {
        this.completed_interested = completed_interested;
    }
}
