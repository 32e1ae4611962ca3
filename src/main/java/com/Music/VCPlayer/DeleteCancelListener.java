/*
 * Negative-button handler of the delete-songs confirmation dialog; it cancels the dialog, leaving
 * the selected songs and their files untouched.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final SongActionModeCallback parent;

    DeleteCancelListener(SongActionModeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
