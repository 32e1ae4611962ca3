/*
 * Closes the rename dialog without touching the playlist, so the old name stays.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class  RenameCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final PlaylistAdapter adapter;

	RenameCancelListener(PlaylistAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
    	return;
	}

}
