/*
 * Holds the views of one artist card in a RecyclerView and turns a long press on the card into a
 * selection request. The constructor looks up the card's child views by id and registers itself as
 * the card's long-click listener.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener
{
    CardView cardView;
    TextView nameView;
    TextView albumCountView;
    TextView countView;
    ImageView overflowButton;
    View selectedOverlay;
    final ArtistAdapter adapter;
    Activity activity;
    private IndexListener listener;

    public ArtistViewHolder(ArtistAdapter adapter, Activity activity, View itemView, IndexListener listener)
    {
        super(itemView);
        this.adapter = adapter;
        cardView = (CardView) itemView.findViewById(R.id.cv);
        nameView = (TextView) itemView.findViewById(R.id.playList_name);
        albumCountView = (TextView) itemView.findViewById(R.id.artist_no_album);
        countView = (TextView) itemView.findViewById(R.id.artist_noOfSongs);
        this.activity = activity;
        overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        this.listener = listener;
        cardView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v)
    {
        // The long press is consumed only when a listener exists and accepts the index.
        // getAdapterPosition gives the row's position at the moment of the press, not at bind
        // time, so it stays right after items above it move.
        return listener != null && listener.canSelectIndex(getAdapterPosition());
    }
}
