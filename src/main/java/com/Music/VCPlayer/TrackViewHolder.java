/*
 * Row view holder for the now-playing list. It finds the row's views, decodes two GIF drawables
 * for the playing and paused indicators, and handles taps. A tap on the current track toggles
 * pause. A tap on any other row plays that queue entry, makes it current and moves the indicator
 * there. adapter.currentHolder records which holder shows the indicator and is shared by all rows
 * of the adapter.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The constructor registers this holder only as the row's click listener; the long-click and state
 * callbacks below do nothing.
 */
public class TrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, StateListener
{
    final NowPlayingAdapter adapter;
    CardView cardView;
    TextView nameView;
    TextView artistView;
    TextView songCountView;
    Activity activity;
    ImageView overflowButton;
    ImageView dragHandle;
    GifImageView animatedBars;
    GifDrawable playingBars;
    GifDrawable staticBars;
    LinearLayout outerLayout;

    /**
     * Declares IOException because both GIF drawables are decoded from resources here, once per
     * holder.
     */
    public TrackViewHolder(NowPlayingAdapter nowPlayingAdapter, Activity activity, View itemView) throws IOException
    {
        super(itemView);
        adapter = nowPlayingAdapter;
        cardView = (CardView) itemView.findViewById(R.id.cv);
        nameView = (TextView) itemView.findViewById(R.id.playList_name);
        artistView = (TextView) itemView.findViewById(R.id.track_artist);
        songCountView = (TextView) itemView.findViewById(R.id.artist_noOfSongs);
        this.activity = activity;
        overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
        dragHandle = (ImageView) itemView.findViewById(R.id.drag_handle);
        animatedBars = (GifImageView) itemView.findViewById(R.id.animated_bars);
        // Each holder decodes its own drawables, so one row's animation state is independent of
        // another's.
        playingBars = new GifDrawable(this.activity.getResources(), R.drawable.soundbars_blue);
        staticBars = new GifDrawable(this.activity.getResources(), R.drawable.soundbars_blue_static);
        outerLayout = (LinearLayout) itemView.findViewById(R.id.outerLayout);
        itemView.setOnClickListener(this);
        overflowButton.setOnClickListener(new TrackOverflowClickListener(this, nowPlayingAdapter));
    }

    @Override
    public void onClick(View v)
    {
        try {
            // queueIndex is the current track's place in the queue, so a match means this row is
            // the one playing.
            if (PlaybackState.queueIndex == getAdapterPosition()) {
                // tapping the current track toggles play/pause
                if (PlayHelperFunctions.isPlaying) {
                    PlayHelperFunctions.pause();
                    animatedBars.setImageDrawable(staticBars);
                } else {
                    PlayHelperFunctions.resume();
                    animatedBars.setImageDrawable(playingBars);
                }
            } else {
                PlayHelperFunctions.isPlaying = true;
                // The queue entry at this row's position is a track id string, parsed to a long to
                // fetch the Track that playTrack starts.
                PlayHelperFunctions.playTrack(adapter.activity.getApplicationContext(), PlayHelperFunctions.getTrack(adapter.activity.getApplicationContext(), Long.parseLong((String) PlaybackState.queue.get(getAdapterPosition()))), 1);
                // Updated after playTrack, so a later tap on this row takes the toggle branch.
                PlaybackState.queueIndex = getAdapterPosition();
                // Hides the indicator on the previously current row, if one was bound, before this
                // row takes that role.
                if (adapter.currentHolder != null) {
                    adapter.currentHolder.animatedBars.setVisibility(View.GONE);
                }
                animatedBars.setImageDrawable(playingBars);
                animatedBars.setVisibility(View.VISIBLE);
                // The indicator is drawn at quarter opacity.
                animatedBars.setAlpha(0.25f);
                adapter.currentHolder = this;
            }
        } catch (Exception nfe){}
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Returning false leaves a long press unconsumed.
        return false;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onDone() {

    }
}
