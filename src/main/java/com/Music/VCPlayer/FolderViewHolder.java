/*
 * Holds one folder row's views and routes its taps. Outside selection mode a tap on a track opens
 * PlayActivity with the whole fileIds list and that track's index, and a tap on a folder descends
 * one level and reloads the list. In selection mode taps go to the IndexListener, and long presses
 * go to its canSelectIndex in either mode.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FolderViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener{
    final FolderAdapter adapter;

    CardView card;
    TextView title;
    Activity activity;
    ImageView overflowButton, folderImage;
    View selectedOverlay;

    private IndexListener listener;


    public FolderViewHolder(FolderAdapter adapter, Activity activity, View itemView, IndexListener listener) {
        super(itemView);
        this.adapter = adapter;
        card = (CardView) itemView.findViewById(R.id.cv);
        title = (TextView) itemView.findViewById(R.id.folder_name);
        this.activity = activity;
        overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        folderImage = (ImageView) itemView.findViewById(R.id.folder_image);
        this.listener = listener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        overflowButton.setOnClickListener(new OverflowClickListener(this, adapter));
    }


    @Override
    public boolean onLongClick(View v) {
        // Returning false when there is no listener or it declines leaves the long press
        // unhandled.
        return listener != null && listener.canSelectIndex(getAdapterPosition());
    }

    @Override
    public void onClick(View v) {

        // loadedFlag is set by SelectionActionModeCallback while its action mode is open, so false
        // here means normal browsing.
        if (!MainActivity.loadedFlag) {
            // -1 means the row has no adapter position, for example during removal, and the tap is
            // dropped.
            if (getAdapterPosition() != -1) {
                String name = ((NamedItem) adapter.items.get(getAdapterPosition())).getName();
                // The index in fileIds of this path's itemMap value, or -1 if absent. It is
                // only used for tracks.
                int position = adapter.fragment.fileIds.indexOf(MainActivity.itemMap.get(adapter.fragment.currentPath + name));

                if (adapter.fragment.hasMediaEntry(adapter.fragment.currentPath + name)) {

                    Intent nowPlayingIntent = new Intent(activity, PlayActivity.class);
                    nowPlayingIntent.putExtra("do", "Play");
                    nowPlayingIntent.putExtra("position", position);
                    nowPlayingIntent.putStringArrayListExtra("playingList", adapter.fragment.fileIds);
                    activity.startActivity(nowPlayingIntent);

                } else {
                    // Depth and path change before loadFolders, which lists the new path:
                    // "/Music/" plus "Rock" gives "/Music/Rock/".
                    ++adapter.fragment.folderDepth;
                    adapter.fragment.currentPath = adapter.fragment.currentPath + name + "/";
                    adapter.fragment.loadFolders();
                }
            }
        } else {
            if (listener != null) {
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
