/*
 * Holds one follower entry as three plain strings: country, fan count and gender, with getters and
 * setters. Fan count stays text, so no number parsing or range check happens here.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.Congratulations;

public class CongratulationsObject {

    private String country;
    private String fanCount;
    private String gender;

    public CongratulationsObject(String country, String fanCount, String gender) {
        this.country = country;
        this.fanCount = fanCount;
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFanCount() {
        return fanCount;
    }

    public void setFanCount(String fanCount) {
        this.fanCount = fanCount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
