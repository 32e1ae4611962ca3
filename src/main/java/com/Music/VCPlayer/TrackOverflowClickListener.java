/*
 * Click handler for a row's overflow button; it opens the track menu for the track at the row's
 * current adapter position, going through the holder's adapter.
 */
package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TrackOverflowClickListener implements View.OnClickListener
{
    final TrackViewHolder holder;
    final NowPlayingAdapter adapter;

    TrackOverflowClickListener(TrackViewHolder trackViewHolder, NowPlayingAdapter nowPlayingAdapter)
    {
        holder = trackViewHolder;
        adapter = nowPlayingAdapter;
    }

    @Override
    public void onClick(View v)
    {
        int position = holder.getAdapterPosition();
        // NO_POSITION occurs while the row is being removed or is not yet laid out; no menu is
        // shown then.
        if (position != RecyclerView.NO_POSITION)
        {
            holder.adapter.showTrackMenu(v, holder.adapter.activity, (Track)holder.adapter.tracks.get(position));
        }
    }
}
