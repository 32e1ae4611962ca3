/*
 * Dialog button listener that cancels the dialog whose button was pressed; PlaylistsFragment uses
 * it for the negative button of its create-playlist dialog.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PlaylistsFragment fragment;

    CancelDialogListener(PlaylistsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogBox, int id) {
        dialogBox.cancel();
    }
}
