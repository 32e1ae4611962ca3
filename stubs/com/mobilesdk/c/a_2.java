// Stand-in for the start call of an unidentified SDK (com.mobilesdk), not served here: a no-op.
// It keeps the name the app's code uses, since the SDK's real name is not known.
package com.mobilesdk.c;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
