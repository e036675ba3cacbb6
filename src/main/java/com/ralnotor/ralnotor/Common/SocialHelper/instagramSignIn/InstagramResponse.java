package com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn;

import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;

/**
 * Callback for the result of an Instagram sign-in: success carries the account data, failure an
 * error string.
 */
public interface InstagramResponse {

    /**
     * Instagram response success
     * @param confirmAddAutoObject InstagramObject
     */
    void onInstagramSignInSuccess(ConfirmAddAutoObject confirmAddAutoObject);

    /**
     * Instagram response error
     * @param error Error string
     */
    void onInstagramSignInFail(String error);


}
