package com.ralnotor.ralnotor.Common.SocialHelper;

import android.app.Activity;
import android.content.Intent;

import com.ralnotor.ralnotor.Common.SocialHelper.LinkedinWebHelper.LinkedinConnectHelperWeb;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;

/**
 * Links a LinkedIn account when the LinkedIn app is current. There is no bridge to the app, so the
 * sign-in runs through LinkedinConnectHelperWeb and its result is passed on to this listener.
 */
public class LinkedinConnectHelper {

    private final LinkedinConnectHelperWeb webHelper;

    public LinkedinConnectHelper(Activity activity, String socialName, String socialId, final OnLinkedinSignInListener listener) {
        webHelper = new LinkedinConnectHelperWeb(activity, socialName, socialId, new LinkedinConnectHelperWeb.OnLinkedinSignInListener() {
            @Override
            public void onLinkedinSuccess(ConfirmAddAutoObject confirmAddAutoObject) {
                listener.onLinkedinSuccess(confirmAddAutoObject);
            }
        });
    }

    public void connect() {
        webHelper.connect();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webHelper.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnLinkedinSignInListener {
        void onLinkedinSuccess(ConfirmAddAutoObject confirmAddAutoObject);
    }
}
