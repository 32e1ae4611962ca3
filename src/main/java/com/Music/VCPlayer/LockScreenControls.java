/*
 * Routes the media session's transport callbacks to PlayHelperFunctions. Play and pause resume or
 * pause the player, and the skips move through the queue using the stored context.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

/**
 * The lock screen's buttons. Headset buttons that reach the session go on to NotificationBroadcast,
 * which tells single from double presses.
 */
class LockScreenControls extends MediaSession.Callback {
    final Context context;

    LockScreenControls(Context context) {
        this.context = context;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A missing key event, or any other key, falls through to the default handling, which maps
        // media keys onto onPlay, onPause and the skip callbacks below.
        if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            new NotificationBroadcast().onReceive(context, mediaButtonIntent);
            // Returning true marks the press as handled, so the session does not dispatch it
            // again.
            return true;
        }
        return super.onMediaButtonEvent(mediaButtonIntent);
    }

    @Override
    public void onPlay() {
        PlayHelperFunctions.resume();
    }

    @Override
    public void onPause() {
        PlayHelperFunctions.pause();
    }

    @Override
    public void onSkipToNext() {
        PlayHelperFunctions.playNext(context);
    }

    @Override
    public void onSkipToPrevious() {
        PlayHelperFunctions.playPrevious(context);
    }
}
