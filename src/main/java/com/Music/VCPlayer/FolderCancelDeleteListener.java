/*
 * No button of the folder popup's delete dialog; cancelling it leaves the files and the row
 * untouched.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class FolderCancelDeleteListener implements DialogInterface.OnClickListener {
    final FolderMenuListener parent;

    FolderCancelDeleteListener(FolderMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
