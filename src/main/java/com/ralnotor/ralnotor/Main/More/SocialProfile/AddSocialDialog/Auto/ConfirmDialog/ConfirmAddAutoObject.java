/*
 * Serializable holder for an automatically fetched social account: its id, image, email, user
 * name, social network name and social id, plus the list of target accounts the user can pick
 * from. ConfirmDialog reads it to fill its fields. On Add, it takes the social id, the email and
 * the account id from it and compares the account id with the chosen target.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfirmAddAutoObject implements Serializable {
    private String accId, image, email, userName, socialName, SocialId;
    private ArrayList<ItemObject> arrayTargetAccount;

    public ConfirmAddAutoObject() {
    }

    /**
     * Keeps the list by reference, so later changes to the caller's list show up here as well.
     */
    public ConfirmAddAutoObject(String accId, String image, String email, String userName, String socialName, String socialId, ArrayList<ItemObject> arrayTargetAccount) {
        this.accId = accId;
        this.image = image;
        this.email = email;
        this.userName = userName;
        this.socialName = socialName;
        SocialId = socialId;
        this.arrayTargetAccount = arrayTargetAccount;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public ArrayList<ItemObject> getArrayTargetAccount() {
        return arrayTargetAccount;
    }

    public void setArrayTargetAccount(ArrayList<ItemObject> arrayTargetAccount) {
        this.arrayTargetAccount = arrayTargetAccount;
    }

    public String getSocialId() {
        return SocialId;
    }

    public void setSocialId(String socialId) {
        SocialId = socialId;
    }
}
