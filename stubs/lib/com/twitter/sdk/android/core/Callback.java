// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core;

/** Receives the answer to one SDK request: either success or failure is called, once. */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
