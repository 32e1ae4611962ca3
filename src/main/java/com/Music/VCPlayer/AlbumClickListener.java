/*
 * Opens SongsUnderTest for one album when its card is tapped, with X set to "Album" and the id and
 * name of the entry at the position captured at bind time.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final AlbumAdapter2 owner;
    final int position;

    AlbumClickListener(AlbumAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, SongsUnderTest.class);
        intent.putExtra("X", "Album");
        intent.putExtra("id", ((Album) owner.albums.get(this.position)).getId());
        intent.putExtra("title", ((Album) owner.albums.get(this.position)).getName());
        owner.activity.startActivity(intent);
    }

}
