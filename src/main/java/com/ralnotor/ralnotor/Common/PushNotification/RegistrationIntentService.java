/*
 * Obtains a push registration token for the device on a background worker, stores it through
 * ShearedPreference, subscribes it to each topic in TOPICS, and then announces the result with a
 * local broadcast. The broadcast is sent after the try block, so listeners are notified whether or
 * not registration succeeded.
 */
package com.ralnotor.ralnotor.Common.PushNotification;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    private static final String[] TOPICS = {"global"};


    public RegistrationIntentService() {
        super(TAG);
    }

    //this method will register the device and get a registration token for the device
    //the token is saved in the preferences and broadcast to the app
    public static String token = "";

    /**
     * IntentService runs this on a worker thread, so the blocking token and subscription calls
     * stay off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            ShearedPreference userSessionManager = new ShearedPreference(this);

            InstanceID instanceID = InstanceID.getInstance(this);
            //get token that will be used to send push notifications
            token = instanceID.getToken(
                    getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            userSessionManager.setToken(token);

            Log.i(TAG, "GCM Registration Token received");

            //subscribe to topic

            subscribeTopics(token);

        } catch (Exception e) {
            // Any failure skips saving and subscribing, and the static token keeps its earlier
            // value, which is empty on first run.
            Log.d(TAG, "Failed to complete token refresh", e);
        }

        Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
        // Listeners for REGISTRATION_COMPLETE read the token from the "DeviceToken" extra.
        registrationComplete.putExtra("DeviceToken",token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";


    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // Topic names get the /topics/ prefix, so "global" becomes "/topics/global"; an
            // IOException stops the loop and is caught in onHandleIntent.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
