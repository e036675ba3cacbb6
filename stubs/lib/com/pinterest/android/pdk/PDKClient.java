// Stand-in for the Pinterest SDK (com.pinterest.android.pdk), which no registry serves here.
package com.pinterest.android.pdk;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The Pinterest client. Pinterest can't be reached here: login answers at once, with the user that
 * code has set with setUser(...) or else with a failure.
 */
public class PDKClient {

    private static PDKClient instance;
    private static boolean debugMode;

    private final String appId;
    private PDKUser user;

    private PDKClient(String appId) {
        this.appId = appId;
    }

    public static PDKClient configureInstance(Context context, String appId) {
        instance = new PDKClient(appId);
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** There is no stored Pinterest session to restore here. */
    public void onConnect(Context context) {
    }

    public void setUser(PDKUser user) {
        this.user = user;
    }

    public void login(Context context, List<String> permissions, PDKCallback callback) {
        if (user != null) {
            callback.onSuccess(new PDKResponse(user));
        } else {
            callback.onFailure(new PDKException("Pinterest sign-in is not available here"));
        }
    }

    /** login never opens a screen here, so no result is awaited. */
    public void onOauthResponse(int requestCode, int resultCode, Intent data) {
    }

    public void logout() {
        user = null;
    }
}
