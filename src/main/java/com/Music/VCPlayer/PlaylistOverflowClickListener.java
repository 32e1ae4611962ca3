/*
 * Opens the popup menu for the playlist row whose overflow button was tapped, looking up the row's
 * item at tap time.
 */
package com.Music.VCPlayer;

import android.view.View;

/**
 * Overflow button of a playlist row: opens the row's popup menu.
 */
class PlaylistOverflowClickListener implements View.OnClickListener {
    final PlaylistViewHolder holder;
    final PlaylistAdapter adapter;

    PlaylistOverflowClickListener(PlaylistViewHolder holder, PlaylistAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time; -1 opens no popup.
        int position = holder.getAdapterPosition();
        if (position != -1) {
            // items is a static list on PlaylistAdapter. The entry at this position is cast to
            // PlaylistItem, so the list must hold a PlaylistItem at every adapter position.
            adapter.showPopupMenu(view, adapter.activity, (PlaylistItem) PlaylistAdapter.items.get(position));
        }
    }
}
