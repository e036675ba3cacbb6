/*
 * performSignIn records socialName and socialId and starts WebViewSocialActivity with the URL from
 * getAuthUrl. Unlike the parent's performSignIn, it does not set the static instagramHelper.
 * onActivityResult hands the code to requestAccessToken with no onDone, as there is no dialog
 * activity to finish.
 */
package com.ralnotor.ralnotor.Common.SocialHelper.Test;

import android.app.Activity;
import android.content.Intent;

import com.ralnotor.ralnotor.Common.SocialHelper.WebViewSocialActivity;
import com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn.InstagramHelper;
import com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn.InstagramResponse;

/**
 * Instagram sign-in through WebViewSocialActivity instead of InstagramDialogActivity: the code
 * comes back as the "onComplete" extra of the activity result, so the host must forward
 * onActivityResult. The rest is InstagramHelper's.
 */
public class InstagramHelper2 extends InstagramHelper {

    /**
     * Matched in onActivityResult, so the host can forward all results and any with another code
     * are ignored.
     */
    private static final int REQUEST_CODE = 71;

    public InstagramHelper2(String clientId, String clientSecret, String callbackUrl, Activity activity, InstagramResponse instagramResponse) {
        super(clientId, clientSecret, callbackUrl, activity, instagramResponse);
    }

    @Override
    public void performSignIn(Activity activity, String socialName, String socialId) {
        this.socialName = socialName;
        this.socialId = socialId;
        Intent intent = new Intent(activity, WebViewSocialActivity.class);
        intent.putExtra("url", getAuthUrl());
        intent.putExtra("title", socialName);
        intent.putExtra("mCallbackUrl", callbackUrl);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String code = data.getStringExtra("onComplete");
        if (code != null) {
            // requestAccessToken trims trailing parameters itself, and the null onDone is skipped
            // on both success and failure.
            requestAccessToken(code, null);
        }
    }
}
