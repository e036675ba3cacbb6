// Stand-in for the Zopim chat SDK (com.zopim.android:sdk), which no registry serves here.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;

/** The chat settings: the account key, the transcript choice and who the visitor is. */
public class ZopimChat {

    private static String accountKey;
    private static EmailTranscript emailTranscript;
    private static VisitorInfo visitorInfo;

    public static DefaultConfig init(String key) {
        accountKey = key;
        return new DefaultConfig();
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static class DefaultConfig {
        public DefaultConfig emailTranscript(EmailTranscript transcript) {
            emailTranscript = transcript;
            return this;
        }
    }
}
