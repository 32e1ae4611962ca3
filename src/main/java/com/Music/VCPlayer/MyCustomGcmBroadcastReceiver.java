/*
 * Reads the remote config singleton once, in the constructor, and checks clevertap_enabled on
 * every broadcast against whatever values are active at that moment. An IllegalStateException from
 * the OneSignal receiver is printed and reported to Crashlytics instead of escaping onReceive.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.content.Intent;

import com.onesignal.GcmBroadcastReceiver;

// Passes push intents to CleverTap when enabled, then forwards them on to OneSignal.
public class MyCustomGcmBroadcastReceiver extends android.support.v4.content.WakefulBroadcastReceiver
{
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    public MyCustomGcmBroadcastReceiver(){
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(remoteConfig.getBoolean("clevertap_enabled")) {
            // Pass the bundle into CleverTap
            com.clevertap.android.sdk.CleverTapAPI.createNotification(context, intent.getExtras());
        }
        try {
            // A new OneSignal receiver is created for each broadcast and is handed the same
            // context and intent.
            new GcmBroadcastReceiver().onReceive(context, intent);
        }
        catch (IllegalStateException ex) {
            ex.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(ex);
        }
    }
}
