// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core;

/** Why a request failed. */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
