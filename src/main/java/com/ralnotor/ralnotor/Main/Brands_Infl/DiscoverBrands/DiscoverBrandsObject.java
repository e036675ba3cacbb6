/*
 * A Serializable holder for brand data with two separate field sets. The suggested_* strings all
 * start as empty strings, while icon, name, dec, countCamp and brandsSocialMedia are filled by the
 * multi-argument constructors. Every field has a plain getter and setter with no checks, so
 * setters accept null. Being Serializable lets an instance go into an Intent extra or Bundle, as
 * long as every object it refers to is serializable too.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscoverBrandsObject implements Serializable{
    /**
     * Each suggested_* field starts as an empty string, so its getter returns "" rather than null
     * until a setter changes it.
     */
    String suggested_id = "" ;
    String suggested_image = "" ;
    String suggested_name = "" ;
    String suggested_location = "" ;
    String suggested_url = "" ;
    String suggested_offer = "" ;
    String suggested_status = "" ;
    String suggested_date = "" ;
    String suggested_term = "" ;
    String suggested_intrsted = "" ;
    String suggested_sub_image_name = "" ;

    /**
     * These fields default to 0 and null; only the multi-argument constructors or the setters fill
     * them.
     */
    private int icon;
    private String name;
    private String dec;

    /**
     * Kept as a String, so no number parsing happens here.
     */
    private String countCamp;

    /**
     * Stored by reference: the list passed in is the same list getBrandsSocialMedia returns.
     */
    private ArrayList<BrandsSocialMedia> brandsSocialMedia;

    /**
     * Leaves every field at its default: suggested_* empty, icon 0, the rest null.
     */
    public DiscoverBrandsObject() {
    }

    /**
     * Sets only icon, name and dec; countCamp and brandsSocialMedia stay null.
     */
    public DiscoverBrandsObject(int icon, String name, String dec) {
        this.icon = icon;
        this.name = name;
        this.dec = dec;
    }

    public DiscoverBrandsObject(int icon, String name, String dec, String countCamp, ArrayList<BrandsSocialMedia> brandsSocialMedia) {
        this.icon = icon;
        this.name = name;
        this.dec = dec;
        this.countCamp = countCamp;
        this.brandsSocialMedia = brandsSocialMedia;
    }

    /**
     * Sets only suggested_id; the other suggested_* fields stay empty, the same shape as the
     * empty-id placeholder rows made from DiscoverObject.
     */
    public DiscoverBrandsObject(String suggested_id) {
        this.suggested_id = suggested_id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getCountCamp() {
        return countCamp;
    }

    public void setCountCamp(String countCamp) {
        this.countCamp = countCamp;
    }

    public ArrayList<BrandsSocialMedia> getBrandsSocialMedia() {
        return brandsSocialMedia;
    }

    public void setBrandsSocialMedia(ArrayList<BrandsSocialMedia> brandsSocialMedia) {
        this.brandsSocialMedia = brandsSocialMedia;
    }

    public String getSuggested_id() {
        return suggested_id;
    }

    public void setSuggested_id(String suggested_id) {
        this.suggested_id = suggested_id;
    }

    public String getSuggested_image() {
        return suggested_image;
    }

    public void setSuggested_image(String suggested_image) {
        this.suggested_image = suggested_image;
    }

    public String getSuggested_name() {
        return suggested_name;
    }

    public void setSuggested_name(String suggested_name) {
        this.suggested_name = suggested_name;
    }

    public String getSuggested_location() {
        return suggested_location;
    }

    public void setSuggested_location(String suggested_location) {
        this.suggested_location = suggested_location;
    }

    public String getSuggested_url() {
        return suggested_url;
    }

    public void setSuggested_url(String suggested_url) {
        this.suggested_url = suggested_url;
    }

    public String getSuggested_offer() {
        return suggested_offer;
    }

    public void setSuggested_offer(String suggested_offer) {
        this.suggested_offer = suggested_offer;
    }

    public String getSuggested_status() {
        return suggested_status;
    }

    public void setSuggested_status(String suggested_status) {
        this.suggested_status = suggested_status;
    }

    public String getSuggested_date() {
        return suggested_date;
    }

    public void setSuggested_date(String suggested_date) {
        this.suggested_date = suggested_date;
    }

    public String getSuggested_term() {
        return suggested_term;
    }

    public void setSuggested_term(String suggested_term) {
        this.suggested_term = suggested_term;
    }

    public String getSuggested_intrsted() {
        return suggested_intrsted;
    }

    public void setSuggested_intrsted(String suggested_intrsted) {
        this.suggested_intrsted = suggested_intrsted;
    }

    public String getSuggested_sub_image_name() {
        return suggested_sub_image_name;
    }

    public void setSuggested_sub_image_name(String suggested_sub_image_name) {
        this.suggested_sub_image_name = suggested_sub_image_name;
    }
}
