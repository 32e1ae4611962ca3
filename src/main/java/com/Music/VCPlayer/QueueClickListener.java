/*
 * Starts the NowPlayingListTest screen from the player when the queue button is tapped.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

/**
 * Opens the queue from the player.
 */
class QueueClickListener implements View.OnClickListener {
    final PlayActivity activity;

    QueueClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The new screen goes on top of the player, so Back returns to it.
        activity.startActivity(new Intent(activity, NowPlayingListTest.class));
    }
}
