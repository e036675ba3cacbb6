// Stand-in for the Pinterest SDK (com.pinterest.android.pdk), which no registry serves here.
package com.pinterest.android.pdk;

/** Receives the answer to one request: either onSuccess or onFailure is called, once. */
public abstract class PDKCallback {

    public abstract void onSuccess(PDKResponse response);

    public abstract void onFailure(PDKException exception);
}
