/*
 * Positive-button handler of the create-playlist dialog: reads the typed name, then either creates
 * the playlist and reloads the list, or warns and reopens the dialog.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class CreatePlaylistConfirmListener implements DialogInterface.OnClickListener {
    final PlaylistsFragment fragment;
    final EditText editText;

    CreatePlaylistConfirmListener(PlaylistsFragment fragment, EditText editText) {

        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogBox, int id) {
        String playlistName = editText.getText().toString();
        // Whitespace-only names count as empty, but a valid name is passed untrimmed, so
        // surrounding spaces stay in the stored name.
        if (playlistName.trim().length() > 0) {
            MusicUtils.createPlaylist(playlistName, this.fragment.getActivity());
            this.fragment.loadPlaylists(this.fragment.rootView);
        } else {
            Toast.makeText(this.fragment.getActivity(), R.string.playlist_empty_warning_toast, Toast.LENGTH_SHORT).show();
            // A new dialog is inflated because the current one closes once its button is pressed;
            // the typed text is not carried over.
            this.fragment.showCreatePlaylistDialog();
        }
    }
}
