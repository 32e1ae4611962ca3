/*
 * Closes the artist-delete confirmation without deleting anything.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog for the selected artists: only closes the dialog.
 */
class CancelArtistDialogListener implements DialogInterface.OnClickListener {
    final ArtistActionModeCallback owner;

    CancelArtistDialogListener(ArtistActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
