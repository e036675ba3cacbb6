/*
 * Plain data holder with three int icon values and six strings. The constructor sets every field
 * at once, and each of the nine private fields has a matching getter and setter. It has no
 * behaviour beyond storing and returning the values it is given.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.AcceptedInvitations_inf;

public class AcceptedInvitationsObject {
    /**
     * Ints, unlike the string fields, default to 0 only if a setter is never called. The
     * constructor always sets them, so every field holds whatever the caller passed.
     */
    private int iconSocial,iconBrand,iconProduct;
    private String name,description,intrersted,socialName,brandName,priseAdv;

    /**
     * The argument order must match the field order exactly, since several adjacent parameters
     * share a type and a swap would compile silently.
     */
    public AcceptedInvitationsObject(int iconSocial, int iconBrand, int iconProduct, String name, String description, String intrersted, String socialName, String brandName, String priseAdv) {
        this.iconSocial = iconSocial;
        this.iconBrand = iconBrand;
        this.iconProduct = iconProduct;
        this.name = name;
        this.description = description;
        this.intrersted = intrersted;
        this.socialName = socialName;
        this.brandName = brandName;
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

    public String getPriseAdv() {
        return priseAdv;
    }

    public void setPriseAdv(String priseAdv) {
        this.priseAdv = priseAdv;
    }
}
