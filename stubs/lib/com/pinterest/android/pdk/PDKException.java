// Stand-in for the Pinterest SDK (com.pinterest.android.pdk), which no registry serves here.
package com.pinterest.android.pdk;

/** Why a request failed. */
public class PDKException extends Exception {

    public PDKException(String message) {
        super(message);
    }

    public String getDetailMessage() {
        return getMessage();
    }
}
