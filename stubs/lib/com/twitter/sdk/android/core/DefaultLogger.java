// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core;

/** The log level (an android.util.Log priority) the SDK is configured with. */
public class DefaultLogger {

    final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
