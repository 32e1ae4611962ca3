/*
 * Cancels the short-clips dialog when its negative button is pressed, leaving
 * PlayerSettings.minDurationMs unchanged.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class ShortClipsCancelListener implements DialogInterface.OnClickListener {
    final ShortClipsDialogClickListener parent;

    ShortClipsCancelListener(ShortClipsDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
