// Stand-in for Google Mobile Ads' MobileAds (a service not served here): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize");
    }
}
