/*
 * Binds one album card in a RecyclerView grid and routes taps on it. The constructor looks up the
 * card's views and registers this holder for clicks and long clicks on the whole item, plus a
 * separate overflow-button listener built from the holder and the adapter. A plain tap either
 * opens SongsUnderTest for the album at the holder's adapter position or, when
 * MainActivity.loadedFlag is set, hands that position to the IndexListener. A long tap asks the
 * listener whether that position can be selected.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlbumGridViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    TextView albumNameText;
    ImageView albumArtImage;
    TextView albumArtistText;
    LinearLayout lowerLayout;
    Activity context;
    CardView cardView;
    ImageView overflowButton;
    /**
     * Holds adapter.albums, which onClick indexes by getAdapterPosition() to read the tapped
     * album.
     */
    final AlbumAdapter adapter;
    View selectedOverlay;

    /**
     * May be null; both click handlers then skip it, and onLongClick returns false so the long
     * press is not consumed.
     */
    private IndexListener clickCallback;

    public AlbumGridViewHolder(AlbumAdapter adapter, Activity context, View itemView, IndexListener clickCallback) {
        super(itemView);
        this.adapter = adapter;
        cardView = (CardView) itemView.findViewById(R.id.cvGrid);

        albumNameText = (TextView) itemView.findViewById(R.id.album_name);
        albumArtistText = (TextView) itemView.findViewById(R.id.album_artist);
        albumArtImage = (ImageView) itemView.findViewById(R.id.album_art);
        lowerLayout = (LinearLayout) itemView.findViewById(R.id.lower_layout);
        this.context = context;
        overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);

        selectedOverlay = itemView.findViewById(R.id.selected_overlay);

        this.clickCallback = clickCallback;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        overflowButton.setOnClickListener(new SectionOverflowClickListener(this, adapter));
    }

    @Override
    public void onClick(View view) {
        // While loadedFlag is false the tap navigates, and the callback is used only once it is
        // true. The launch carries X = "Album" plus the album's id and name.
        if (!MainActivity.loadedFlag) {
            Intent launchIntent = new Intent(this.context, SongsUnderTest.class);
            launchIntent.putExtra("X", "Album");
            // The same getAdapterPosition() value indexes adapter.albums for both the id and the title.
            launchIntent.putExtra("id", ((Album) adapter.albums.get(getAdapterPosition())).getId());
            launchIntent.putExtra("title", ((Album) adapter.albums.get(getAdapterPosition())).getName());
            this.context.startActivity(launchIntent);
        } else if (this.clickCallback != null) {
            this.clickCallback.onIndexChanged(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.clickCallback != null) {
            // The listener's answer is returned as-is and tells the framework whether the long
            // click was consumed.
            return this.clickCallback.canSelectIndex(getAdapterPosition());
        }
        return false;
    }
}
