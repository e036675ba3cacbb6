/*
 * Plain holder of eleven profile strings. Its only constructor takes no arguments, so each field
 * starts null and is set one at a time. Java serialization writes every non-transient field, so
 * all eleven values go along when the object is put in an extra or inside MyCampaignsObject,
 * whether or not a getter exposes them.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

import java.io.Serializable;

/**
 * The basic profile of the other party of a campaign. Serializable because it is passed as the
 * "userInfo" extra and is a field of MyCampaignsObject.
 */
public class UserBasicInfo implements Serializable {
    private String userId;
    private String userName;
    private String userImage;
    private String userEmail;
    private String userCompany;
    private String userAddress;
    /**
     * Stored exactly as given; nothing checks the format.
     */
    private String userzip;
    private String userFullName;
    private String userMobile;
    /**
     * Stored exactly as given; nothing checks the format.
     */
    private String userdob;
    private String userGender;

    /**
     * Lets callers build an empty object and fill it through the setters.
     */
    public UserBasicInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserzip(String userzip) {
        this.userzip = userzip;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserdob(String userdob) {
        this.userdob = userdob;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
