/*
 * Play/pause button handler for PlayActivity; it flips playback through PlayHelperFunctions and
 * sets the playPauseView drawing to match.
 */
package com.Music.VCPlayer;

import android.view.View;
import android.view.WindowManager;

class PlayPauseClickListener2 implements View.OnClickListener
{
    final PlayActivity activity;

    PlayPauseClickListener2(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Toggles playback and the button drawing. With keepScreenOn on, the screen is kept on only
        // while playing.
        if (PlayHelperFunctions.isPlaying)
        {
            // isPlaying is read before the call, so the branch follows the state the user saw when
            // tapping.
            PlayHelperFunctions.pause();
            activity.playPauseView.setPaused();
            if (PlayerSettings.keepScreenOn)
            {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        else
        {
            PlayHelperFunctions.resume();
            activity.playPauseView.setPlaying();
            if (PlayerSettings.keepScreenOn)
            {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
