// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core;

/** Keeps the configuration the app hands over at start-up. */
public class Twitter {

    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
