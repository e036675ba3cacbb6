// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform), which no registry serves here.
package com.linkedin.platform.internals;

import android.content.Context;

/** Tells whether sign-in can go through the LinkedIn app. */
public class LIAppVersion {

    /**
     * There is no bridge to the LinkedIn app here, so it is never reported current and callers
     * sign in on the web instead.
     */
    public static boolean isLIAppCurrent(Context context) {
        return false;
    }
}
