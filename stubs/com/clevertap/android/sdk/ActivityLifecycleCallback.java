// Stand-in for CleverTap's lifecycle registration, a service not served here: it registers nothing.
package com.clevertap.android.sdk;

import android.app.Application;
import android.util.Log;

public class ActivityLifecycleCallback {
    public static synchronized void register(Application application) {
        Log.i("CleverTap", "register");
    }
}
