// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs a user in. No Twitter login screen exists here, so authorize answers at once: with the
 * active session when code has set one, otherwise with a failure.
 */
public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Twitter sign-in is not available here"));
        }
    }

    /**
     * The account's email is not shared here: a signed-in session gets an empty email.
     */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        if (session != null) {
            callback.success(new Result<>(""));
        } else {
            callback.failure(new TwitterException("No signed-in session"));
        }
    }

    /** authorize never opens a screen here, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
