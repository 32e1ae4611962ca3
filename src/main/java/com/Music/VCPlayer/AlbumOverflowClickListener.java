/*
 * Opens the album's popup menu from the overflow button, passing the album at the position
 * captured at bind time.
 */
package com.Music.VCPlayer;

import android.view.View;

class AlbumOverflowClickListener implements View.OnClickListener {

    final AlbumAdapter2 owner;
    final int position;

    AlbumOverflowClickListener(AlbumAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.showAlbumMenu(view, owner.activity, (Album) owner.albums.get(this.position));

    }

}
