/*
 * Holds one row of the interest and invite lists, with its data stored as strings plus two boolean
 * UI flags. GetDataInterstedCamps fills id, status, date, price_set_by, cd_method, price and the
 * four inf_ fields. cd_name and brand_name keep their empty default in that path.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted;

public class InterstedObject {

    private String id = "";
    private String status = "";
    private String cd_name = "";
    private String brand_name = "";
    private String date = "";
    /**
     * When GetDataInterstedCamps fills it, this holds whichever of the two server prices cd_method
     * selects.
     */
    private String price = "";
    private String inf_name = "";
    private String inf_pic = "";
    private String price_set_by = "";
    private String cd_method = "";
    /**
     * Unlike the other text fields, these start as null rather than empty until a setter runs.
     */
    String inf_id, inf_type;
    /**
     * Set while a delete request for this row is in flight. InvitesDialog clears it when the reply
     * carries a success or error key, or when the request fails.
     */
    private boolean isLoading = false;
    /**
     * A separate flag, false by default and independent of isLoading.
     */
    private boolean isLoadingResend = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCd_name() {
        return cd_name;
    }

    public void setCd_name(String cd_name) {
        this.cd_name = cd_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInf_name() {
        return inf_name;
    }

    public void setInf_name(String inf_name) {
        this.inf_name = inf_name;
    }

    public String getInf_pic() {
        return inf_pic;
    }

    public void setInf_pic(String inf_pic) {
        this.inf_pic = inf_pic;
    }

    public String getPrice_set_by() {
        return price_set_by;
    }

    public void setPrice_set_by(String price_set_by) {
        this.price_set_by = price_set_by;
    }

    public String getCd_method() {
        return cd_method;
    }

    public void setCd_method(String cd_method) {
        this.cd_method = cd_method;
    }

    public String getInf_id() {
        return inf_id;
    }

    public void setInf_id(String inf_id) {
        this.inf_id = inf_id;
    }

    public String getInf_type() {
        return inf_type;
    }

    public void setInf_type(String inf_type) {
        this.inf_type = inf_type;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoadingResend() {
        return isLoadingResend;
    }

    public void setLoadingResend(boolean loadingResend) {
        isLoadingResend = loadingResend;
    }
}
