package com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn;

/**
 * Protocole Finich activity
 */
interface InstagramActivityFinishInterface {
    /**
     * FinichActivity callBack
     */
    void finishedActivity();
}
