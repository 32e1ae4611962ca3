/*
 * Negative button of the track delete dialog. It only cancels the dialog, so no file or row is
 * removed.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelTrackDeleteListener2 implements DialogInterface.OnClickListener {
    final TrackMenuListener2 menuListener;

    CancelTrackDeleteListener2(TrackMenuListener2 listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
