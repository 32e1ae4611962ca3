/*
 * Closes the "Oops" dialog on NO and leaves the picker as it was.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

/**
 * "Oops" dialog, NO: the dialog closes and the screen stays, with the default background listed.
 */
class BgDialogNoListener implements DialogInterface.OnClickListener {
    final BgsSelectionActivity activity;

    BgDialogNoListener(BgsSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses only; the activity reference is not used.
        dialog.dismiss();
    }
}
