/*
 * Click handler for the repeat button in PlayActivity; each tap moves to the next repeat mode,
 * shows a toast naming the new mode and saves the playback state.
 */
package com.Music.VCPlayer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Cycles the repeat setting, held in PlaybackState.repeatMode, through 0, 1, 2 and back to 0. The icon
 * and its tint change to match each value.
 */
class RepeatClickListener implements View.OnClickListener
{
    final PlayActivity activity;
    final Drawable repeatAllIcon;
    final ImageView repeatView;
    final Drawable repeatOneIcon;

    RepeatClickListener(PlayActivity activity, Drawable repeatAllIcon, ImageView imageView, Drawable repeatOneIcon)
    {
        this.activity = activity;
        this.repeatAllIcon = repeatAllIcon;
        repeatView = imageView;
        this.repeatOneIcon = repeatOneIcon;
    }

    @Override
    public void onClick(View v)
    {
        // Mode 1 shows the repeat-all icon tinted, mode 2 the repeat-one icon tinted and mode 0
        // the repeat-all icon in white; any value other than 0 or 1 takes the last branch and
        // resets to 0.
        if (PlaybackState.repeatMode == 0)
        {
            // The same Drawable is tinted in place, so turning repeat off has to set its filter
            // back to white.
            repeatAllIcon.setColorFilter(Color.parseColor("#be4d56"), PorterDuff.Mode.SRC_ATOP);
            repeatView.setImageDrawable(repeatAllIcon);
            PlaybackState.repeatMode = 1;
            Toast.makeText(activity.getApplicationContext(), R.string.repeat_on_toast, Toast.LENGTH_LONG).show();
        }
        else if (PlaybackState.repeatMode == 1)
        {
            repeatOneIcon.setColorFilter(Color.parseColor("#be4d56"), PorterDuff.Mode.SRC_ATOP);
            repeatView.setImageDrawable(repeatOneIcon);
            PlaybackState.repeatMode = 2;
            Toast.makeText(activity.getApplicationContext(), R.string.single_repeat_on, Toast.LENGTH_LONG).show();
        }
        else
        {
            repeatAllIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            repeatView.setImageDrawable(repeatAllIcon);
            PlaybackState.repeatMode = 0;
            Toast.makeText(activity.getApplicationContext(), R.string.repeat_off_toast, Toast.LENGTH_LONG).show();
        }
        // Saved through MusicUtils on every tap, whichever branch ran.
        MusicUtils.savePlaybackState(activity.getApplicationContext());
    }
}
