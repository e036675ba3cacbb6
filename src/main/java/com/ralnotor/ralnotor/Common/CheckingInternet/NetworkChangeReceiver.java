package com.ralnotor.ralnotor.Common.CheckingInternet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;

/**
 * Registered by RalnoTorActivity for connectivity changes. Each change is passed to the
 * registering activity's changeNetwork, which shows or hides its no-internet bar.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof RalnoTorActivity) {
            ((RalnoTorActivity) context).changeNetwork(isOnline(context));
        }
    }

    /**
     * True while the active network is connected or connecting.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
