/*
 * Negative button of the album delete confirmation; it only cancels the dialog, so nothing is
 * deleted.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final AlbumActionModeCallback owner;

    CancelDialogClickListener(AlbumActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        dlg.cancel();
    }
}
