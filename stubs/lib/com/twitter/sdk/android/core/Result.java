// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core;

/** The value a successful request answers with. */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
