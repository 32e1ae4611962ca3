/*
 * Keeps PlaybackState.position and the seek bar in step with the media player, posting itself
 * again on the shared handler every 100 ms.
 */
package com.Music.VCPlayer;

/**
 * Keeps PlaybackState.position and the player's seek bar with the song, every 100 ms while it plays.
 */
class SeekBarProgressUpdater implements Runnable {

    @Override
    public void run() {
        PlaybackState.position = PlayHelperFunctions.mediaPlayer.getCurrentPosition();
        if (PlayHelperFunctions.seekBar != null) {
            PlayHelperFunctions.seekBar.setMax(PlaybackState.duration);
            PlayHelperFunctions.seekBar.setProgress(PlaybackState.position);
        }
        if (PlayHelperFunctions.isPlaying) {
            // It reposts only while isPlaying is true. Once that is false the loop ends and must
            // be posted again to restart.
            PlayHelperFunctions.handler.postDelayed(this, 100);
        }
    }
}
