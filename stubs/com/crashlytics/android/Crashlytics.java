// Stand-in for Crashlytics (Fabric crash reports), a service not served here: reports go to Logcat.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
