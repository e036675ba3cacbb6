package com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn;

/**
 * Protocole des retours du WebView
 */
interface InstagramActivityInterface {
    /**
     * Retourn le code de connection suite au WebViewResponse
     * @param code Le code recu
     * @param finishInterface callback pour fermer l'activity
     */
    void responseCode(String code, InstagramActivityFinishInterface finishInterface);

}
