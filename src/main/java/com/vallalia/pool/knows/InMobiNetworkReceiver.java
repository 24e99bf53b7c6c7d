/*
 * Registers with the given activity for connectivity broadcasts as soon as it is constructed. On
 * each such broadcast it sends a Unity message carrying "true" or "false" from
 * NetworkPackageHelper.isNetworkAvailable.
 */
package com.vallalia.pool.knows;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import ads.text.XorCipher;
import app.util.NetworkPackageHelper;

/**
 * Tells the game when the network comes or goes. It registers itself when made; the activity unregisters it.
 */
public class InMobiNetworkReceiver extends BroadcastReceiver {

    public InMobiNetworkReceiver(Activity activity) {
        // Registration happens in the constructor, so every new instance adds another
        // registration. The activity must unregister each instance it creates, or that instance
        // stays registered.
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            UnityPlayerActivity.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""),
                    String.valueOf(NetworkPackageHelper.isNetworkAvailable(context)));
        }
    }
}
