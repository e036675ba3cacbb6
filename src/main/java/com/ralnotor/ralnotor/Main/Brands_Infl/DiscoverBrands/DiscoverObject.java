/*
 * A plain row model for one discoverable brand, filled by GetDataDiscoverBrands from the server
 * JSON and read by the list. Every field starts as an empty string. GetDataDiscoverBrands and
 * DiscoverBrandsFragment treat a row whose discover_id is empty as a loading placeholder rather
 * than a brand.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

public class DiscoverObject {
    String discover_id = "";
    String discover_name = "";
    String discover_image = "";
    String discover_location = "";
    String discover_interest = "";
    /**
     * Holds the favourite flag as the server's string value; nothing here turns it into a boolean.
     */
    String discover_is_added_fav = "";

    public DiscoverObject() {
    }

    /**
     * Called with "" to make the placeholder rows appended after each non-empty page.
     */
    public DiscoverObject(String discover_id) {
        this.discover_id = discover_id;
    }

    public String getDiscover_id() {
        return discover_id;
    }

    public void setDiscover_id(String discover_id) {
        this.discover_id = discover_id;
    }

    public String getDiscover_name() {
        return discover_name;
    }

    public void setDiscover_name(String discover_name) {
        this.discover_name = discover_name;
    }

    public String getDiscover_image() {
        return discover_image;
    }

    public void setDiscover_image(String discover_image) {
        this.discover_image = discover_image;
    }

    public String getDiscover_location() {
        return discover_location;
    }

    public void setDiscover_location(String discover_location) {
        this.discover_location = discover_location;
    }

    public String getDiscover_interest() {
        return discover_interest;
    }

    public void setDiscover_interest(String discover_interest) {
        this.discover_interest = discover_interest;
    }

    public String getDiscover_is_added_fav() {
        return discover_is_added_fav;
    }

    public void setDiscover_is_added_fav(String discover_is_added_fav) {
        this.discover_is_added_fav = discover_is_added_fav;
    }
}
