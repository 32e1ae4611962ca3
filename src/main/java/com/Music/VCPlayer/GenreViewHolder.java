/*
 * Binds one genre row's card and text views and, on a tap, opens SongsUnderTest for the genre at
 * the tapped position. It reads both the genre list and the launching activity from the owning
 * GenreAdapter.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * One genre row; a tap opens the genre's songs.
 */
class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    CardView cardView;
    TextView nameView;
    TextView countView;
    final GenreAdapter adapter;

    GenreViewHolder(GenreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        cardView = (CardView) itemView.findViewById(R.id.cv);
        nameView = (TextView) itemView.findViewById(R.id.playList_name);
        countView = (TextView) itemView.findViewById(R.id.artist_noOfSongs);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // -1 is RecyclerView's no-position value, returned while the row is being removed or the
        // data is changing, so such taps are ignored.
        int position = getAdapterPosition();
        if (position != -1) {
            CollectionEntry genre = (CollectionEntry) adapter.genres.get(position);
            Intent intent = new Intent(adapter.activity, SongsUnderTest.class);
            intent.putExtra("X", "Genre");
            intent.putExtra("id", genre.getId());
            intent.putExtra("title", genre.getName());
            adapter.activity.startActivity(intent);
        }
    }
}
