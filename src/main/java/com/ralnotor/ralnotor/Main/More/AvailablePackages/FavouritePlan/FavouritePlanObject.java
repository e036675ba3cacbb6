/*
 * Plain data holder for one subscription plan, read by FavouritePlanAdapter when it binds a row.
 * Price, month count, discount and description are all kept as text, so any formatting happens
 * before they are set.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.FavouritePlan;

public class FavouritePlanObject {
    private String id, Prise, month, discount, dec, pkey;
    /**
     * Defaults to unselected, so the adapter shows the uncheck2 icon until this is set true.
     */
    private boolean isSelected = false;

    public FavouritePlanObject() {
    }

    /**
     * pkey is not among the arguments, so it stays null until setPkey is called.
     */
    public FavouritePlanObject(String id, String prise, String month, String discount, String dec, boolean isSelected) {
        this.id = id;
        Prise = prise;
        this.month = month;
        this.discount = discount;
        this.dec = dec;
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrise() {
        return Prise;
    }

    public void setPrise(String prise) {
        Prise = prise;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }
}
