package com.Music.VCPlayer;

import android.content.Context;
import android.content.Intent;

import com.onesignal.GcmBroadcastReceiver;

// Passes push intents to CleverTap when enabled, then forwards them on to OneSignal.
public class MyCustomGcmBroadcastReceiver extends android.support.v4.b.u
{
    com.google.firebase.remoteconfig.a_2 remoteConfig;
    public MyCustomGcmBroadcastReceiver(){
        remoteConfig = com.google.firebase.remoteconfig.a_2.a();
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The flag is read again on every broadcast.
        if(remoteConfig.b("clevertap_enabled")) {
            // Pass the bundle into CleverTap
            com.clevertap.android.sdk.e.a(context, intent.getExtras());
        }
        // Every push reaches OneSignal's receiver whatever the flag. Its IllegalStateException is
        // reported and swallowed so this receiver does not crash.
        try {
            new GcmBroadcastReceiver().onReceive(context, intent);
        }
        catch (IllegalStateException ex) {
            ex.printStackTrace();
            com.b.a.a_2.a(ex);
        }
    }
}
