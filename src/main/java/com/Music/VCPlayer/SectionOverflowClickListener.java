package com.Music.VCPlayer;

import android.view.View;

class SectionOverflowClickListener implements View.OnClickListener {

    final AlbumGridViewHolder holder;
    final AlbumAdapter adapter;

    SectionOverflowClickListener(AlbumGridViewHolder holder, AlbumAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Read from the holder at click time, then used to index its adapter's albums list.
        final int position = holder.getAdapterPosition();
        // -1 means the holder has no position
        if (position != -1)
            holder.adapter.showAlbumMenu(view, holder.adapter.activity, (Album) holder.adapter.albums.get(position));
    }

}
