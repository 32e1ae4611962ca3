/*
 * No button of the multi-select delete dialog: it cancels the dialog, so no file, index entry or
 * row is touched.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final SelectionActionModeCallback parent;

    CancelDeleteListener2(SelectionActionModeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
