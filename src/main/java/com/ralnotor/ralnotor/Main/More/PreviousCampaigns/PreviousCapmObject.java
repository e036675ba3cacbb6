/*
 * Holds one previous campaign: its name, image and date, the brand's name and image, a link, the
 * likes, comments and rate values, and three social fields. Every field is a String, so the whole
 * object serializes with no extra code when it is sent between screens. The default constructor
 * leaves all fields null for the setters to fill; the other constructor sets only previousId.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns;

import java.io.Serializable;

/**
 * A previous campaign of an influencer. An empty previousId marks a placeholder (loading) row.
 * Serializable because it is passed as the "previousInfo" extra.
 */
public class PreviousCapmObject implements Serializable {
    private String previousId;
    private String name;
    private String image;
    /**
     * image and imageName are separate strings, as are brandImage and imageNameBrand. Each one is
     * set on its own, and setting one never fills its partner.
     */
    private String imageName;
    private String date;
    private String brandName;
    private String brandImage;
    private String imageNameBrand;
    private String link;
    /**
     * likes, comments and rate are kept as text, so any arithmetic or number formatting on them
     * has to parse them first.
     */
    private String likes;
    private String comments;
    private String rate;
    private String socialId;
    private String socialMedalName;
    private String socialMedalImage;

    public PreviousCapmObject() {
    }

    /**
     * Leaves every field except previousId null, so code that reads such a row must expect null in
     * name, image and the rest.
     */
    public PreviousCapmObject(String previousId) {
        this.previousId = previousId;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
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

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getImageNameBrand() {
        return imageNameBrand;
    }

    public void setImageNameBrand(String imageNameBrand) {
        this.imageNameBrand = imageNameBrand;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getSocialMedalName() {
        return socialMedalName;
    }

    public void setSocialMedalName(String socialMedalName) {
        this.socialMedalName = socialMedalName;
    }

    public String getSocialMedalImage() {
        return socialMedalImage;
    }

    public void setSocialMedalImage(String socialMedalImage) {
        this.socialMedalImage = socialMedalImage;
    }
}
