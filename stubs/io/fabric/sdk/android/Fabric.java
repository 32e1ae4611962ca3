// Stand-in for Fabric (the SDK that starts Crashlytics), a service not served here: it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric instance;

    public static Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
            Log.i("Fabric", "with " + kits.length + " kit(s)");
        }
        return instance;
    }
}
