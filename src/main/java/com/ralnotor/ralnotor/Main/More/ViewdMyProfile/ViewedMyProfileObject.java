/*
 * Holds one entry from the who-viewed-profile data, serving either as a recent viewer row (the
 * adv_ fields and date) or as a chart point (wvp_datetime and tots). Every field is a string and
 * stays null until a constructor or setter fills it.
 */
package com.ralnotor.ralnotor.Main.More.ViewdMyProfile;

public class ViewedMyProfileObject {
    private String adv_id, adv_name, adv_username, adv_pic, wvp_datetime, tots, last_30_days_count, date, view_by_type;

    public ViewedMyProfileObject() {

    }

    /**
     * Chart point: tots is later passed to Float.parseFloat, so it must be numeric text.
     */
    public ViewedMyProfileObject(String wvp_datetime, String tots) {
        this.wvp_datetime = wvp_datetime;
        this.tots = tots;
    }

    /**
     * Passing an empty id makes the adapter draw the row as a loading placeholder.
     */
    public ViewedMyProfileObject(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getView_by_type() {
        return view_by_type;
    }

    public void setView_by_type(String view_by_type) {
        this.view_by_type = view_by_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Two id values carry meaning in the adapter: empty for a placeholder, and "-1" for a row
     * whose taps do nothing.
     */
    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getAdv_name() {
        return adv_name;
    }

    public void setAdv_name(String adv_name) {
        this.adv_name = adv_name;
    }

    public String getAdv_username() {
        return adv_username;
    }

    public void setAdv_username(String adv_username) {
        this.adv_username = adv_username;
    }

    public String getAdv_pic() {
        return adv_pic;
    }

    public void setAdv_pic(String adv_pic) {
        this.adv_pic = adv_pic;
    }

    public String getWvp_datetime() {
        return wvp_datetime;
    }

    public void setWvp_datetime(String wvp_datetime) {
        this.wvp_datetime = wvp_datetime;
    }

    public String getTots() {
        return tots;
    }

    public void setTots(String tots) {
        this.tots = tots;
    }

    public String getLast_30_days_count() {
        return last_30_days_count;
    }

    public void setLast_30_days_count(String last_30_days_count) {
        this.last_30_days_count = last_30_days_count;
    }
}
