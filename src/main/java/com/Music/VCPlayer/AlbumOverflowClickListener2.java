package com.Music.VCPlayer;

import android.view.View;

class AlbumOverflowClickListener2 implements View.OnClickListener {
    final AlbumViewHolder2 holder;
    final AlbumAdapter3 adapter;

    AlbumOverflowClickListener2(AlbumViewHolder2 holder, AlbumAdapter3 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int adapterPos = holder.getAdapterPosition();
        // A value of -1 is skipped. The album is read from the holder's adapter's albums list.
        if (adapterPos != -1) {
            holder.adapter.showContextMenu(v, holder.adapter.activity, ((Album) holder.adapter.albums.get(adapterPos)));

        }

    }
}
