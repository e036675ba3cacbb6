// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm), which no registry serves here.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/** Topic subscriptions: each subscribed topic is recorded in SharedPreferences. */
public class GcmPubSub {

    private static final String PREFS = "gms_gcm_topics";
    private static final String KEY_TOPICS = "topics";

    private final SharedPreferences preferences;

    private GcmPubSub(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    /**
     * Only records the topic in this app's preferences and ignores the token and extras, unlike
     * GCM, which sends the subscription to its server.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) {
        synchronized (GcmPubSub.class) {
            Set<String> topics = new HashSet<>(preferences.getStringSet(KEY_TOPICS, new HashSet<String>()));
            topics.add(topic);
            preferences.edit().putStringSet(KEY_TOPICS, topics).commit();
        }
    }
}
