/*
 * A Room entity for one saved account, stored in the table named "account" with one row per uid.
 * Apart from the int uid, every column is text, including the date of birth and the social login
 * flag, so any parsing happens in the code that reads them. Room reads and writes the private
 * fields through their public getter and setter pairs, so each field needs both.
 */
package com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Changing the table name or any column name changes the stored schema, and Room then expects a
 * migration for it.
 */
@Entity(tableName = "account")
public class AccountItem {

    @PrimaryKey
    @ColumnInfo(name = "uid")
    private int uid;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "email")
    private String email;

    @ColumnInfo(name = "pass")
    private String pass;

    /**
     * Room matches getUrl_image and setUrl_image to this field by name, so the underscore has to
     * stay in all three.
     */
    @ColumnInfo(name = "url_image")
    private String url_image;

    @ColumnInfo(name = "userType")
    private String userType;

    @ColumnInfo(name = "gender")
    private String gender;

    @ColumnInfo(name = "company")
    private String company;

    @ColumnInfo(name = "full_name")
    private String full_name;

    @ColumnInfo(name = "ZIP")
    private String ZIP;

    @ColumnInfo(name = "dob")
    private String dob;

    @ColumnInfo(name = "mobile_number")
    private String mobile_number;

    @ColumnInfo(name = "country")
    private String country;

    @ColumnInfo(name = "city")
    private String city;

    @ColumnInfo(name = "address")
    private String address;

    @ColumnInfo(name = "state")
    private String state;

    /**
     * Stored as text rather than as a boolean, so readers must compare its string value.
     */
    @ColumnInfo(name = "isLoginSocialMedia")
    private String isLoginSocialMedia;

    /**
     * Being a primitive, uid reads 0 on an item that was never given one.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getZIP() {
        return ZIP;
    }

    public void setZIP(String ZIP) {
        this.ZIP = ZIP;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsLoginSocialMedia() {
        return isLoginSocialMedia;
    }

    public void setIsLoginSocialMedia(String isLoginSocialMedia) {
        this.isLoginSocialMedia = isLoginSocialMedia;
    }
}
