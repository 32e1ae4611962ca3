/*
 * Holds one track row's views and routes taps on it. Inside CutterListActivity, a tap opens
 * RingdroidEditActivity for a cuttable file, pausing playback first. Elsewhere, when
 * MainActivity.loadedFlag is false, a tap plays the adapter's songIds from this row. Otherwise it
 * reports the position to the IndexListener. A long tap asks the listener whether the index can be
 * selected, and the overflow button opens the popup through OverflowClickListener2.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class TrackViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
    TextView nameView,artistView,countView;
    CardView card;
    View selectedOverlay;
    ImageView overflowButton;
    Activity activity;
    private IndexListener clickListener;
    final SongsAdapter adapter;

    public TrackViewHolder3(final SongsAdapter adapter, final Activity activity, View itemView, final IndexListener clickListener) {
        super(itemView);

        this.adapter = adapter;
        // Get views
        card = (CardView) itemView.findViewById(R.id.cv);
        nameView = (TextView) itemView.findViewById(R.id.playList_name);
        artistView = (TextView) itemView.findViewById(R.id.track_artist);
        countView = (TextView) itemView.findViewById(R.id.artist_noOfSongs);

        this.activity = activity;
        overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
        selectedOverlay = (View) itemView.findViewById(R.id.selected_overlay);

        overflowButton.setOnClickListener(new OverflowClickListener2(this, adapter));

        //Highlight selected cards ui
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }


    @Override
    public boolean onLongClick(View v) {
        // canSelectIndex decides, and its result tells Android whether the long click was
        // consumed. With no listener the long click is not consumed.
        return clickListener != null ? clickListener.canSelectIndex(getAdapterPosition()) : false;
    }


    @Override
    public void onClick(View v) {
        // Read once so every branch uses the same position. It is -1 while the row is being
        // removed, and the tap is then dropped.
        int pos = getAdapterPosition();
        if (pos != -1) {
            // The cutter check comes first, so on that screen a tap never plays a track or changes
            // the selection.
            if ((activity instanceof CutterListActivity)) {
                // A file that is not cuttable only gets a toast, and the editor is not opened.
                if (!MusicUtils.isCuttable(((Track) adapter.tracks.get(pos)).getPath())) {
                    Toast.makeText(activity, R.string.file_format_not_supported_to_cut, Toast.LENGTH_SHORT).show();
                } else {
                    if (PlayHelperFunctions.isPlaying) {
                        PlayHelperFunctions.pause();
                    }
                    Intent editIntent = new Intent(activity, RingdroidEditActivity.class);
                    editIntent.putExtra("path", ((Track) adapter.tracks.get(pos)).getPath());
                    activity.startActivity(editIntent);
                }
            } else if (!MainActivity.loadedFlag) {
                // pos indexes songIds here and tracks above, so both lists must keep the same row
                // order.
                MusicUtils.playTracks(activity, adapter.songIds, pos, false);
            } else if (clickListener != null) {
                clickListener.onIndexChanged(pos);
            }
        }
    }

}
