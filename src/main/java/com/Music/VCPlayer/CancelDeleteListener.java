/*
 * Negative-button handler of the delete confirmation built in TrackMenuListener; it only cancels
 * the dialog and leaves the files untouched.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final TrackMenuListener menuListener;

    CancelDeleteListener(TrackMenuListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
