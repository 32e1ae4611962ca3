/*
 * Sorts headset hook and play/pause presses into single and double presses by timing. Only the
 * first down event of a press counts. Its time is compared with the static lastPressTime, and the
 * matching handler is posted after the PlayerSettings flags are set.
 */
package com.Music.VCPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * The headset button. A press waits a moment for a second one: one press toggles play and pause
 * (HeadsetSingleClickHandler), two quick presses skip to the next song (HeadsetDoubleClickHandler).
 * PlayerSettings.headsetDoublePress marks the second press, PlayerSettings.headsetButtonHeld a held button, which
 * does neither.
 */
public class NotificationBroadcast extends BroadcastReceiver {
    static final long DOUBLE_PRESS_MS = 400;
    /**
     * Starts one window in the past, so the first press is always single: at uptime 100, 100 + 400
     * = 500, which is not below 400.
     */
    static long lastPressTime = -DOUBLE_PRESS_MS;

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN
                || (event.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK && event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            return;
        }
        PlayerSettings.headsetButtonHeld = event.getRepeatCount() > 0;
        if (PlayerSettings.headsetButtonHeld) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastPressTime < DOUBLE_PRESS_MS) {
            PlayerSettings.headsetDoublePress = true;
            new HeadsetDoubleClickHandler(this, context.getApplicationContext()).sendEmptyMessage(0);
        } else {
            PlayerSettings.headsetDoublePress = false;
            new HeadsetSingleClickHandler(this).sendEmptyMessageDelayed(0, DOUBLE_PRESS_MS);
        }
        // Updated after either branch, so presses at 0, 300 and 600 ms make the last two both
        // double.
        lastPressTime = now;
    }
}
