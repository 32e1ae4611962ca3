/*
 * When the dialog is cancelled it clears keepGoing, which ProgressUpdater returns and
 * SoundFileLoaderThread checks, and sets canceled.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnCancelListener {
    final RingdroidEditActivity activity;

    EditCancelListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dlg) {
        this.activity.keepGoing = false;
        this.activity.canceled = true;
    }
}
