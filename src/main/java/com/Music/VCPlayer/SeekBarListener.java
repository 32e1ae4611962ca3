/*
 * Seek bar handler for PlayActivity. While the user drags, the periodic progress updater is taken
 * off the handler. On release the player seeks to the bar's progress in milliseconds, and the
 * updater is posted again after 100 ms. Every progress change rewrites the elapsed time label.
 */
package com.Music.VCPlayer;

import android.widget.SeekBar;

import com.crashlytics.android.Crashlytics;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final PlayActivity activity;

    SeekBarListener(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        PlayHelperFunctions.handler.removeCallbacks(PlayHelperFunctions.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        try
        {
            // Removed again before reposting, so only one updater stays queued.
            PlayHelperFunctions.handler.removeCallbacks(PlayHelperFunctions.progressUpdater);
            int totalDuration = PlayHelperFunctions.mediaPlayer.getDuration();
            int currentPosition = seekBar.getProgress();
            int num1 = currentPosition;
            PlayHelperFunctions.mediaPlayer.seekTo(num1);
            PlayHelperFunctions.handler.postDelayed(PlayHelperFunctions.progressUpdater, 100);
        }
        catch (Exception pe)
        {
            pe.printStackTrace();
            Crashlytics.logException(pe);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch)
    {
        // Formats the bar's current value on every change, whether code or touch made it.
        activity.currentTimeText.setText(MusicUtils.formatDuration((long) seekBar.getProgress()));
    }
}
