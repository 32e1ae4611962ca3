/*
 * Negative-button handler for the song delete dialog; it only cancels the dialog, so every
 * selected song stays in place.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

	final SongsActionCallback outer;
	CancelDialogListener2(SongsActionCallback callback) {
		  outer = callback;
		}
   @Override
	public void onClick(DialogInterface dialog, int which)
	{
	dialog.cancel();
	}
	
}
