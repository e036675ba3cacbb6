/*
 * Plain holder for one recommended-campaign entry: three int icon values, several display strings,
 * a price string and a visibility flag. Values enter only through the all-fields constructor or
 * the individual setters, and no method validates or derives anything.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

public class RecommendedCampObject {
    private int iconSocial;
    private int iconBrand;
    private int iconProduct;
    private String priseAdv;
    private String name;
    private String description;
    private String intrersted;
    private String socialName;
    private String brandName;
    private  boolean isShowintrestind;

    /**
     * The argument order differs from the field order: priseAdv comes last, after the boolean.
     * Positional callers must therefore put the price string at the end.
     */
    public RecommendedCampObject(int iconSocial, int iconBrand, int iconProduct, String name, String description,String intrersted, String socialName, String brandName, boolean isShowintrestind,String priseAdv) {
        this.iconSocial = iconSocial;
        this.iconBrand = iconBrand;
        this.iconProduct = iconProduct;
        this.name = name;
        this.description = description;
        this.intrersted = intrersted;
        this.socialName = socialName;
        this.brandName = brandName;
        this.isShowintrestind = isShowintrestind;
        this.priseAdv = priseAdv;
    }

    public int getIconSocial() {
        return iconSocial;
    }

    public void setIconSocial(int iconSocial) {
        this.iconSocial = iconSocial;
    }

    public int getIconBrand() {
        return iconBrand;
    }

    public void setIconBrand(int iconBrand) {
        this.iconBrand = iconBrand;
    }

    public int getIconProduct() {
        return iconProduct;
    }

    public void setIconProduct(int iconProduct) {
        this.iconProduct = iconProduct;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntrersted() {
        return intrersted;
    }

    public void setIntrersted(String intrersted) {
        this.intrersted = intrersted;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * The getter uses the is-prefix and the setter below drops it, so JavaBean-style tools see a
     * boolean property named showintrestind.
     */
    public boolean isShowintrestind() {
        return isShowintrestind;
    }

    public void setShowintrestind(boolean showintrestind) {
        isShowintrestind = showintrestind;
    }

    /**
     * Returns the price string exactly as stored, with no formatting or parsing.
     */
    public String getPriseAdv() {
        return priseAdv;
    }

    public void setPriseAdv(String priseAdv) {
        this.priseAdv = priseAdv;
    }
}
