/*
 * Decides what happens at the end of a track from the shared PlaybackState: restart the same
 * player, advance, or pause.
 */
package com.Music.VCPlayer;

import android.media.MediaPlayer;

/**
 * When a song ends: on repeat one it starts again, else the next one plays; with repeat off the
 * queue stops after its last song.
 */
class TrackCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PlaybackState.repeatMode == 2) {
            mediaPlayer.start();
        } else if (PlaybackState.repeatMode == 1 || PlaybackState.queueIndex < PlaybackState.queue.size() - 1) {
            PlayHelperFunctions.playNext(PlayHelperFunctions.context);
        } else {
            PlayHelperFunctions.pause();
        }
    }
}
