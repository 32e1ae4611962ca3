/*
 * "No" button of the track delete dialog built by TrackMenuItemClickListener; a click only cancels
 * the dialog, so the file and its media row stay.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelTrackDeleteListener implements DialogInterface.OnClickListener
{
    final TrackMenuItemClickListener menuListener;

    CancelTrackDeleteListener(TrackMenuItemClickListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
