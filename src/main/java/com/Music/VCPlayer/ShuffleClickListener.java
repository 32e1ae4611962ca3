/*
 * Shuffle button handler for PlayActivity. Turning shuffle on shuffles the shared queue in place,
 * and turning it off rebuilds the queue from PlaybackState.history. In both cases queueIndex is
 * recomputed from the current song id so the same track stays current. The icon tint is switched,
 * the activity refreshes its queue and the state is saved.
 */
package com.Music.VCPlayer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Collections;
import java.util.Random;

class ShuffleClickListener implements View.OnClickListener
{
    final PlayActivity activity;
    final Drawable shuffleOnIcon;
    final ImageView shuffleView;

    ShuffleClickListener(PlayActivity activity, Drawable shuffleOnIcon, ImageView imageView)
    {
        this.activity = activity;
        this.shuffleOnIcon = shuffleOnIcon;
        shuffleView = imageView;
    }

    @Override
    public void onClick(View v)
    {
        if (!PlaybackState.shuffleEnabled)
        {
            Toast.makeText(activity.getApplicationContext(), R.string.shuffle_on_toast, Toast.LENGTH_LONG).show();
            // A fresh nanoTime seed gives a different order on each tap.
            long seed = System.nanoTime();
            Collections.shuffle(PlaybackState.queue, new Random(seed));
            // The queue holds id strings, so the song id is converted before the lookup; indexOf
            // gives -1 when the current song is not in the queue.
            PlaybackState.queueIndex = PlaybackState.queue.indexOf(PlaybackState.songId.toString());
            PlaybackState.shuffleEnabled = true;
            shuffleOnIcon.setColorFilter(Color.parseColor("#be4d56"), PorterDuff.Mode.SRC_ATOP);
            shuffleView.setImageDrawable(shuffleOnIcon);
            activity.refreshQueue();
        }
        else
        {
            Toast.makeText(activity.getApplicationContext(), R.string.shuffle_off_toast, Toast.LENGTH_LONG).show();
            PlaybackState.queue.clear();
            // The queue becomes a copy of history in history's order.
            PlaybackState.queue.addAll(PlaybackState.history);
            PlaybackState.queueIndex = PlaybackState.queue.indexOf(PlaybackState.songId.toString());
            PlaybackState.shuffleEnabled = false;
            shuffleOnIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            shuffleView.setImageDrawable(shuffleOnIcon);
            activity.refreshQueue();
        }
        MusicUtils.savePlaybackState(activity.getApplicationContext());
    }
}
