/*
 * Holds one album row's views and routes taps on it. When MainActivity.loadedFlag is false, a
 * plain tap opens SongsUnderTest for the album at the current adapter position. Otherwise the tap
 * reports that position to the IndexListener. A long tap asks the listener whether that index can
 * be selected. The overflow button is wired to AlbumOverflowClickListener2, which opens the
 * adapter's popup menu for the row.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for albums. It reads its adapter's albums list directly.
 */
public class AlbumViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    TextView nameView, artistView;
    RoundedImageView artView;
    View selectedOverlay;
    Activity activity;
    CardView card;
    /**
     * Adapter whose albums list supplies the Album for the tapped position.
     */
    final AlbumAdapter3 adapter;
    ImageView overflowButton;
    /**
     * May be null. Then taps while loadedFlag is true do nothing, and long taps return false.
     */
    private IndexListener clickListener;

    public AlbumViewHolder2(AlbumAdapter3 adapter, Activity activity, View itemView, IndexListener clickListener) {
        super(itemView);

        this.adapter = adapter;
        // Get views
        card = (CardView) itemView.findViewById(R.id.cv);
        nameView = (TextView) itemView.findViewById(R.id.playList_name);
        artistView = (TextView) itemView.findViewById(R.id.album_artist);
        artView = (RoundedImageView) itemView.findViewById(R.id.album_art);
        selectedOverlay = (View) itemView.findViewById(R.id.selected_overlay);
        this.activity = activity;
        overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
        //Highlight selected cards ui
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        overflowButton.setOnClickListener(new AlbumOverflowClickListener2(this, adapter));
    }

    @Override
    public void onClick(View v) {
        // -1 while the row is being removed: the tap is dropped, as the overflow button does.
        if (getAdapterPosition() == -1) {
            return;
        }

        if (!MainActivity.loadedFlag) {
            // Passes the extras X=Album, id and title, read from the album at the current adapter
            // position.
            Intent intent = new Intent(activity, SongsUnderTest.class);
            intent.putExtra("X", "Album");
            intent.putExtra("id", ((Album) adapter.albums.get(getAdapterPosition())).getId());
            intent.putExtra("title", ((Album) adapter.albums.get(getAdapterPosition())).getName());
            activity.startActivity(intent);
        } else if (clickListener != null) {
            clickListener.onIndexChanged(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The boolean tells Android whether the long click was consumed. false lets it fall
        // through as an ordinary press.
        return clickListener != null ? clickListener.canSelectIndex(getAdapterPosition()) : false;
    }
}
