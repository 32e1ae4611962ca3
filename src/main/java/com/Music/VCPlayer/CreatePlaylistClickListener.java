/*
 * Click listener for the create-playlist button; each click asks the owning fragment to open a
 * fresh name-entry dialog.
 */
package com.Music.VCPlayer;

import android.view.View;

class CreatePlaylistClickListener implements View.OnClickListener {

    final PlaylistsFragment fragment;

    CreatePlaylistClickListener(PlaylistsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCreatePlaylistDialog();
    }
}
