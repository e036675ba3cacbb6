/*
 * Holds one account with its owner's name and email, status, follower count, images, how it was
 * added, its group and the network's name and image, plus a loading flag. All fields are Strings
 * or a boolean, so the object serializes as a whole. The default constructor leaves every string
 * null and loading false; the other constructor sets only id.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts;

import java.io.Serializable;

/**
 * One connected social media account. An empty id marks a placeholder (loading) row.
 * Serializable because GroupsObject, an Intent extra, holds a list of these.
 */
public class SocialMediaAccountsObject implements Serializable {
    private String id;
    private String name;
    private String email;
    private String status;
    /**
     * The follower count is text, so it is shown as given and must be parsed before it is compared
     * or added up.
     */
    private String total_followers;
    private String date;
    private String user_image;
    private String account_image;
    private String added_method;
    /**
     * The group the account is in; "0" when it is in none.
     */
    private String acc_group_id;
    /**
     * groupName, acc_group_id and group_id are three independent fields. Setting one does not
     * change the others, so keeping them consistent when an account moves is up to the caller.
     */
    private String groupName;
    private String group_id;
    private String social_name;
    private String social_image;
    /**
     * True while the account is being moved to a group.
     */
    private boolean loading;

    public SocialMediaAccountsObject() {
    }

    /**
     * Sets only id, leaving name, images and the group fields null for any code that reads the
     * row.
     */
    public SocialMediaAccountsObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_followers() {
        return total_followers;
    }

    public void setTotal_followers(String total_followers) {
        this.total_followers = total_followers;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setAccount_image(String account_image) {
        this.account_image = account_image;
    }

    public String getAdded_method() {
        return added_method;
    }

    public void setAdded_method(String added_method) {
        this.added_method = added_method;
    }

    public String getAcc_group_id() {
        return acc_group_id;
    }

    public void setAcc_group_id(String acc_group_id) {
        this.acc_group_id = acc_group_id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSocial_name() {
        return social_name;
    }

    public void setSocial_name(String social_name) {
        this.social_name = social_name;
    }

    public String getSocial_image() {
        return social_image;
    }

    public void setSocial_image(String social_image) {
        this.social_image = social_image;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A plain flag with no effect inside this class. Whatever shows progress reads it back through
     * isLoading.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
