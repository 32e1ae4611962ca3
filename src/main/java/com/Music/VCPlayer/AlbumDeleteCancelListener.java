/*
 * Handles the No button of the album delete dialog by cancelling the dialog; the owner reference
 * is kept but not read.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class AlbumDeleteCancelListener implements DialogInterface.OnClickListener {

    final AlbumMenuItemListener owner;

    AlbumDeleteCancelListener(AlbumMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogCancel, int id) {
        dialogCancel.cancel();
    }

}
