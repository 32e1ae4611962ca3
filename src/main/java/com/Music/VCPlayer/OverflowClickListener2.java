/*
 * Overflow-button tap handler for track rows. It logs the holder's adapter position and, unless
 * that position is -1, opens the adapter's context menu for the Track at that position.
 */
package com.Music.VCPlayer;

import android.util.Log;
import android.view.View;

//Context ui menu listener
class OverflowClickListener2 implements View.OnClickListener {
    final TrackViewHolder3 holder;
    final SongsAdapter adapter;

    OverflowClickListener2(TrackViewHolder3 holder, SongsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int adapterPos = holder.getAdapterPosition();
        Log.d("PIPLAYER", "trackRecylerAdapter adapterpos - " + adapterPos);
        if (adapterPos != -1) {
            holder.adapter.showContextMenu(v, holder.adapter.activity, ((Track) holder.adapter.tracks.get(adapterPos)));
        }

    }
}
