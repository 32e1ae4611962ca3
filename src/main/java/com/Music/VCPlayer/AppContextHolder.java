/*
 * A static holder, null until set, and shared process-wide.
 */
package com.Music.VCPlayer;

import android.content.Context;

/** The application context, for code that has no context of its own. MainActivity sets it. */
public class AppContextHolder {
    public static Context context;
}
