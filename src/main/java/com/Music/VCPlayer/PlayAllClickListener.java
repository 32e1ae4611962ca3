/*
 * Plays the activity's whole songs list from index 0 with the flag true, the value the shuffle
 * action passes.
 */
package com.Music.VCPlayer;

import android.view.View;

class PlayAllClickListener implements View.OnClickListener {
    final SongsUnderTest activity;

    PlayAllClickListener(SongsUnderTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MusicUtils.playTracks(activity, activity.songs, 0, true);
    }
}
