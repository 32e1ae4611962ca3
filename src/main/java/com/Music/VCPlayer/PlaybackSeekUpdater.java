/*
 * A Runnable on PlayActivity's handler that checks every 100 ms for a track change flagged in
 * PlayActivity.trackChanged. When it sees one while the pager is idle, it refreshes the pager, the
 * track info, the play/pause drawing and the keep-screen-on flag. It reposts itself until the
 * activity is stopped.
 */
package com.Music.VCPlayer;

import android.view.WindowManager;

class PlaybackSeekUpdater implements Runnable
{
    final PlayActivity activity;

    PlaybackSeekUpdater(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (PlayActivity.trackChanged)
        {
            PlayActivity.trackChanged = false;
            // During a swipe the flag is still cleared, so this runnable does not apply that
            // change later.
            if (activity.scrollState == 0)
            {
                activity.pagerAdapter.notifyDataSetChanged();
                activity.updateTrackInfo();
                if (PlayHelperFunctions.isPlaying)
                {
                    activity.playPauseView.setPlaying();
                    if (PlayerSettings.keepScreenOn)
                    {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
                else
                {
                    activity.playPauseView.setPaused();
                    if (PlayerSettings.keepScreenOn)
                    {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            }
        }
        if (!activity.stopped)
        {
            activity.handler.postDelayed(this, 100);
        }
    }
}
