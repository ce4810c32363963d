/*
 * Keeps a process-wide connected flag that connectivity broadcasts update through the synchronized
 * setter, and that callers read through the synchronized getter. The application class seeds the
 * flag at startup and registers an instance for later changes.
 */
package com.ralmetia.dormeno.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Written by setConnected; isConnected reads it under the same class lock.
     */
    public static boolean connected;

    public static synchronized void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetwork;
        int type;
        // Starts at 2 so that a mobile network keeps it nonzero: type 0 gives statusCode 2,
        // neither branch below fires, and the flag becomes true.
        int i = 2;

        connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        activeNetwork = connectivityManager.getActiveNetworkInfo();

        // 1 = Wi-Fi, 2 = mobile, 0 = anything else or no network
        int statusCode = 0;
        if (activeNetwork != null) {
            type = activeNetwork.getType();
            statusCode = (type == 1) ? 1 : (type == 0) ? 2 : 0;
        }

        if (statusCode == 1) {
            i = 1;
        } else if (statusCode != 2) {
            i = 0;
        }
        // A boot broadcast leaves the flag unchanged; any other action sets it false only when i
        // is 0.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()) == false) {
            if (i == 0) {
                setConnected(false);
                return;
            }
            setConnected(true);
        }
    }

    public static synchronized boolean isConnected() {
        return connected;
    }
}
