// Stand-in for the Pinterest SDK (com.pinterest.android.pdk), which no registry serves here.
package com.pinterest.android.pdk;

/** A Pinterest account. */
public class PDKUser {

    private final String uid;
    private final String firstName;
    private final int followersCount;

    public PDKUser(String uid, String firstName, int followersCount) {
        this.uid = uid;
        this.firstName = firstName;
        this.followersCount = followersCount;
    }

    public String getUid() {
        return uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    @Override
    public String toString() {
        return "{id=" + uid + ", first_name=" + firstName + ", followers=" + followersCount + "}";
    }
}
