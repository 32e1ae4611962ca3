// Stand-in for OneSignal's push receiver, a service not served here: it hands the push to OneSignal.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        OneSignal.pushReceived(intent.getExtras());
    }
}
