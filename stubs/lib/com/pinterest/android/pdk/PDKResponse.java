// Stand-in for the Pinterest SDK (com.pinterest.android.pdk), which no registry serves here.
package com.pinterest.android.pdk;

/** The answer to a login: the signed-in user. */
public class PDKResponse {

    private final PDKUser user;

    public PDKResponse(PDKUser user) {
        this.user = user;
    }

    public Object getData() {
        return user;
    }

    public PDKUser getUser() {
        return user;
    }
}
