/*
 * Turns each incoming push message into a system notification. onMessageReceived hands the data
 * bundle to sendNotification. That method reads the "title" and "message" strings, builds a
 * notification that opens SplashScreenActivity when tapped, and posts it.
 */
package com.ralnotor.ralnotor.Common.PushNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;

public class MyGcmListenerService extends GcmListenerService {


    /**
     * Called when message is received.
     *
     * @param from   SenderID of the sender.
     * @param bundle Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        sendNotification(bundle);
    }


    private void sendNotification(Bundle data) {

        Log.i("data", "data: " + data);
        // Bundle.getString returns null when the key is absent from the message data.
        String message = data.getString("message");
        String title = data.getString("title");
        Log.i("message", "message: " + message);
        Log.i("title", "title: " + title);

        Intent notificationIntent = new Intent(this, SplashScreenActivity.class);

        // With CLEAR_TOP and SINGLE_TOP, an existing SplashScreenActivity in the task is brought
        // forward with the activities above it cleared, instead of a second copy being stacked.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras on each message.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setPriority(5)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        // Lollipop and later get a separate small icon; older versions use the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.logo_menu_above);
        } else {
            builder.setSmallIcon(R.mipmap.app_icon);
        }

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Pattern values are milliseconds that alternate between waiting and vibrating: wait 1000,
        // buzz 1000, pause 1000, buzz 1000, pause 1000.
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the notification left by the previous one
        // rather than adding another.
        notificationManager.notify(0, builder.build());
    }
}
