/*
 * On confirmation deletes the playlist through the content resolver, reports its name and id to
 * PlaylistDeletionHandler, then removes the row at the index the menu recorded and closes the
 * dialog.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;

class  DeleteConfirmListener2 implements android.content.DialogInterface.OnClickListener {
	final PlaylistMenuListener parent;

	DeleteConfirmListener2(PlaylistMenuListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MusicUtils.deletePlaylist(parent.activity.getApplicationContext().getContentResolver(), parent.id);
		PlaylistDeletionHandler.onPlaylistDeleted(parent.name , parent.id);
			parent.adapter.removeItem(parent.position);
			dialog.cancel();

	}

}
