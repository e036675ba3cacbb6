// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core.models;

/** A Twitter account's profile. Fields the provider didn't give are empty (or 0). */
public class User {

    public final long id;
    public final String name;
    public final String screenName;
    public final String email;
    public final String profileImageUrl;
    public final String description;
    public final String createdAt;
    public final int followersCount;
    public final int friendsCount;

    public User(long id, String name, String screenName) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.email = "";
        this.profileImageUrl = "";
        this.description = "";
        this.createdAt = "";
        this.followersCount = 0;
        this.friendsCount = 0;
    }
}
