package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class ArtistClickListener implements View.OnClickListener {

    final ArtistAdapter owner;
    final int position;

    ArtistClickListener(ArtistAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // While the selection is open, a tap toggles the row instead.
        if (MainActivity.loadedFlag) {
            if (owner.callback != null) {
                owner.callback.onIndexChanged(this.position);
            }
            return;
        }
        // Opens SongsUnderTest with X set to Artist. The id extra is the artist id at the captured
        // position.
        Intent intent = new Intent(owner.activity, SongsUnderTest.class);
        intent.putExtra("X", "Artist");
        intent.putExtra("id", ((CollectionEntry) owner.artists.get(this.position)).getId());
        intent.putExtra("title", ((CollectionEntry) owner.artists.get(this.position)).getName());
        owner.activity.startActivity(intent);
    }

}
