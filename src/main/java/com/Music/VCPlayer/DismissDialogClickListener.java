/*
 * Button handler for the what's-new dialog. Whichever button index arrives, it only dismisses the
 * dialog interface it was given.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final WhatsNewDialogFragment fragment;

    DismissDialogClickListener(WhatsNewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
