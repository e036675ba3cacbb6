/*
 * Serializable holder for one social group: its id, name, image, a count held as text, its
 * accounts and a selection flag. Being Serializable lets GroupAccountActivity receive it as an
 * intent extra. The account list travels with it, so a non-null list needs serializable
 * SocialMediaAccountsObject entries.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupsObject implements Serializable {
    private String groups_id;
    private String groups_name;
    private String groups_image;
    /**
     * Kept as a string; nothing here keeps it in step with the size of the account list.
     */
    private String groups_counts;
    /**
     * Null until setAccountsArrayList is called, because no constructor fills it.
     * GroupAccountActivity removes from and inserts into this list directly.
     */
    private ArrayList<SocialMediaAccountsObject> accountsArrayList;
    /**
     * Starts false whichever constructor is used.
     */
    private boolean isSelected = false;


    public GroupsObject() {
    }

    public GroupsObject(String groups_id) {
        this.groups_id = groups_id;
    }

    public GroupsObject(String groups_id, String groups_name, String groups_image) {
        this.groups_id = groups_id;
        this.groups_name = groups_name;
        this.groups_image = groups_image;
    }


    public String getGroups_id() {
        return groups_id;
    }

    public void setGroups_id(String groups_id) {
        this.groups_id = groups_id;
    }

    public String getGroups_name() {
        return groups_name;
    }

    public void setGroups_name(String groups_name) {
        this.groups_name = groups_name;
    }

    public String getGroups_image() {
        return groups_image;
    }

    public void setGroups_image(String groups_image) {
        this.groups_image = groups_image;
    }

    public ArrayList<SocialMediaAccountsObject> getAccountsArrayList() {
        return accountsArrayList;
    }

    public void setAccountsArrayList(ArrayList<SocialMediaAccountsObject> accountsArrayList) {
        // Stores the given reference, not a copy.
        this.accountsArrayList = accountsArrayList;
    }


    public String getGroups_counts() {
        return groups_counts;
    }

    public void setGroups_counts(String groups_counts) {
        this.groups_counts = groups_counts;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
