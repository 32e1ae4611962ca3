/*
 * Closes the delete confirmation when the user declines, leaving the playlist and its row
 * untouched.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class        DeleteCancelListener2 implements android.content.DialogInterface.OnClickListener {
	final PlaylistMenuListener parent;

	DeleteCancelListener2(PlaylistMenuListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		   dialog.cancel();
	       return;	
	}

	
}
