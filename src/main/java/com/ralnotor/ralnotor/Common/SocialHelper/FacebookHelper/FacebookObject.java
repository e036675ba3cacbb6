/*
 * Plain data holder for a Facebook profile. It has fields for the user's identity, picture and
 * email, one friend, one page account, school details and a list of AccountsObject entries. It has
 * only a getter and a setter per field, with no validation, so every field stays null until it is
 * set.
 */
package com.ralnotor.ralnotor.Common.SocialHelper.FacebookHelper;

import java.util.ArrayList;

/**
 * Setters store the given values as they are; nothing converts or checks them.
 */
public class FacebookObject {
    private String profile_pic;
    private String id, name, last_name, first_name;
    private String email;
    /**
     * Each friend field holds a single value rather than a list, so one object describes at most
     * one friend.
     */
    private String friends_total_count, friends_name, friends_email, friends_fanCount, friends_id;
    private String accounts_name, accounts_email, accounts_fanCount, accounts_id;
    private String nameSchool, education_type;
    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so
     * changes made through either are seen by both.
     */
    private ArrayList<AccountsObject> arrayListAccount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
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

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getFriends_total_count() {
        return friends_total_count;
    }

    public void setFriends_total_count(String friends_total_count) {
        this.friends_total_count = friends_total_count;
    }

    public String getFriends_name() {
        return friends_name;
    }

    public void setFriends_name(String friends_name) {
        this.friends_name = friends_name;
    }

    public String getFriends_email() {
        return friends_email;
    }

    public void setFriends_email(String friends_email) {
        this.friends_email = friends_email;
    }

    public String getFriends_fanCount() {
        return friends_fanCount;
    }

    public void setFriends_fanCount(String friends_fanCount) {
        this.friends_fanCount = friends_fanCount;
    }

    public String getFriends_id() {
        return friends_id;
    }

    public void setFriends_id(String friends_id) {
        this.friends_id = friends_id;
    }

    public String getNameSchool() {
        return nameSchool;
    }

    public void setNameSchool(String nameSchool) {
        this.nameSchool = nameSchool;
    }

    public String getEducation_type() {
        return education_type;
    }

    public void setEducation_type(String education_type) {
        this.education_type = education_type;
    }

    public String getAccounts_name() {
        return accounts_name;
    }

    public void setAccounts_name(String accounts_name) {
        this.accounts_name = accounts_name;
    }

    public String getAccounts_email() {
        return accounts_email;
    }

    public void setAccounts_email(String accounts_email) {
        this.accounts_email = accounts_email;
    }

    public String getAccounts_fanCount() {
        return accounts_fanCount;
    }

    public void setAccounts_fanCount(String accounts_fanCount) {
        this.accounts_fanCount = accounts_fanCount;
    }

    public String getAccounts_id() {
        return accounts_id;
    }

    public void setAccounts_id(String accounts_id) {
        this.accounts_id = accounts_id;
    }

    public ArrayList<AccountsObject> getArrayListAccount() {
        return arrayListAccount;
    }

    public void setArrayListAccount(ArrayList<AccountsObject> arrayListAccount) {
        this.arrayListAccount = arrayListAccount;
    }
}
