// Stand-in for CleverTap's API, a service not served here: it shows no notification.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class CleverTapAPI {
    public static void createNotification(Context context, Bundle extras) {
        Log.i("CleverTap", "createNotification " + extras);
    }
}
