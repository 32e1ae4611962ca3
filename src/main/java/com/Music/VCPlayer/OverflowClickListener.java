/*
 * Opens a row's popup from its overflow button, reading the item by the holder's position at tap
 * time and ignoring the tap while that position is -1.
 */
package com.Music.VCPlayer;

import android.view.View;

class OverflowClickListener implements View.OnClickListener {
    final FolderViewHolder holder;
    final FolderAdapter adapter;

    OverflowClickListener(FolderViewHolder holder, FolderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != -1) {
            holder.adapter.showPopupMenu(view, (NamedItem) holder.adapter.items.get(position), position);
        }
    }
}
