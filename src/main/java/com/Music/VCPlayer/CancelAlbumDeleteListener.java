/*
 * Negative button of the album delete dialog. It only cancels the dialog, so no file or row is
 * removed.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelAlbumDeleteListener implements DialogInterface.OnClickListener {
    final AlbumMenuListener menuListener;

    CancelAlbumDeleteListener(AlbumMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
