/*
 * Binds one card of an artist's album grid and handles its taps. Both handlers look the album up
 * by adapter position in the hosting SongsUnderTest's albumAdapter.items list. A tap starts
 * SongsUnderTest again with the album's id and name. A long press builds AlbumDeleteData and opens
 * a confirm dialog whose YES runs AlbumDeleteListener.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cover of an artist's album grid (AlbumGridAdapter). A tap opens the album's songs; a long
 * press asks whether to delete the album's songs.
 */
public class AlbumCoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    CardView cardView;
    LinearLayout container;
    ImageView coverView;
    TextView titleView;
    Activity activity;

    public AlbumCoverViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        cardView = (CardView) itemView.findViewById(R.id.cvGrid);
        container = (LinearLayout) itemView.findViewById(R.id.lower_layout);
        coverView = (ImageView) itemView.findViewById(R.id.album_art);
        titleView = (TextView) itemView.findViewById(R.id.album_name);
        // The holder itself receives both click kinds for the whole card.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed or rebound,
        // and then the tap is ignored.
        if (position != -1) {
            // The cast requires the hosting activity to be a SongsUnderTest; any other host throws
            // here.
            Album album = (Album) ((SongsUnderTest) activity).albumAdapter.items.get(position);
            Intent intent = new Intent(activity, SongsUnderTest.class);
            intent.putExtra("X", "Album");
            intent.putExtra("id", album.getId());
            intent.putExtra("title", album.getName());
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getAdapterPosition();
        if (position == -1) {
            // Returning false leaves the long press unconsumed, so no dialog opens for a card
            // without a position.
            return false;
        }
        Album album = (Album) ((SongsUnderTest) activity).albumAdapter.items.get(position);
        // The position is captured now and used only if the user confirms later.
        AlbumDeleteData data = new AlbumDeleteData(activity, album.getId(), ((SongsUnderTest) activity).albumAdapter, position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm_delete_text);
        builder.setMessage(R.string.delete_album_question);
        builder.setPositiveButton(R.string.yes_text, new AlbumDeleteListener(data));
        // A null listener makes NO just close the dialog.
        builder.setNegativeButton(R.string.no_text, null);
        builder.create().show();
        return true;
    }
}
