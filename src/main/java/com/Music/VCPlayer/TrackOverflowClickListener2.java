/*
 * Opens the per-track popup menu when a row's overflow button is tapped, passing the Track at the
 * position captured when the row was bound.
 */
package com.Music.VCPlayer;

import android.view.View;

class TrackOverflowClickListener2 implements View.OnClickListener
{

    final TrackAdapter adapter;
    final int position;

    TrackOverflowClickListener2(TrackAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        adapter.showTrackMenu(view, adapter.activity, (Track) adapter.tracks.get(position));
    }
}
