/*
 * Handler for an artist-delete dialog button: a click only cancels the dialog, so no file or media
 * row is touched.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelArtistDeleteListener implements DialogInterface.OnClickListener
{
    final ArtistMenuItemListener parent;

    CancelArtistDeleteListener(ArtistMenuItemListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
