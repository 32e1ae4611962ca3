package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one track card. It uses the same ids as the artist card except the artist
 * line, R.id.track_artist. durationView shows the track's duration.
 */
public class TrackViewHolder2 extends RecyclerView.ViewHolder
{
    CardView cardView;
    TextView nameView;
    TextView artistView;
    TextView durationView;
    ImageView overflowButton;
    View selectedOverlay;
    final TrackAdapter adapter;
    Activity activity;
    private IndexListener listener;

    public TrackViewHolder2(TrackAdapter adapter,Activity activity,View itemView, IndexListener listener)
    {
        super(itemView);
        this.adapter = adapter;
        cardView = (CardView) itemView.findViewById(R.id.cv);
        nameView = (TextView) itemView.findViewById(R.id.playList_name);
        artistView = (TextView) itemView.findViewById(R.id.track_artist);
        durationView = (TextView) itemView.findViewById(R.id.artist_noOfSongs);
        this.activity=activity;
        overflowButton = (ImageView)itemView.findViewById(R.id.my_overflow);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        this.listener = listener;
    }


}
