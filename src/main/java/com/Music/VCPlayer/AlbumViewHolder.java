/*
 * Holds the views of one album card, looked up once by id from album_layout_test when
 * AlbumAdapter2 creates the holder, so binding only sets text, colours, fonts and listeners. The
 * fields are package-private so the adapter writes them directly, and the adapter, activity and
 * callback are stored as given.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        TextView titleView;
        TextView artistView;
        TextView trackCountView;
        Activity activity;
        ImageView overflowButton;
        private IndexListener callback;
        final AlbumAdapter2 adapter;
        public AlbumViewHolder(AlbumAdapter2 adapter, Activity activity, View itemView, IndexListener callback) {
            super(itemView);
            this.adapter = adapter;
            card = (CardView) itemView.findViewById(R.id.cv);
            titleView = (TextView) itemView.findViewById(R.id.playList_name);
            artistView = (TextView) itemView.findViewById(R.id.album_artist);
            trackCountView = (TextView) itemView.findViewById(R.id.artist_noOfSongs);
            this.activity = activity;
            overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
            this.callback = callback;
        }

    }
