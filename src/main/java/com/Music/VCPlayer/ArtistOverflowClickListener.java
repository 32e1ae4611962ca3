/*
 * Opens the artist's popup menu from the overflow button, passing the entry found at the position
 * captured at bind time.
 */
package com.Music.VCPlayer;

import android.view.View;

class ArtistOverflowClickListener implements View.OnClickListener {

    final ArtistAdapter owner;
    final int position;

    ArtistOverflowClickListener(ArtistAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.showArtistMenu(view, owner.activity, (CollectionEntry) owner.artists.get(this.position));

    }

}
