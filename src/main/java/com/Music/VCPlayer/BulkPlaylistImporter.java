/*
 * Restores each playlist in the given set by handing its name and its id, as text, to a fresh
 * PlaylistImporter, which opens the matching backup file and fills a playlist from it.
 */
package com.Music.VCPlayer;

import android.app.Activity;

import java.util.Set;

public class BulkPlaylistImporter {
	Set playlists;
	Activity activity;
	
	BulkPlaylistImporter(Set playlists, Activity activity){
		this.playlists = playlists;
		this.activity = activity;
	}

	public void importAll() {
		Set<PlaylistItem> set = playlists;
		for (PlaylistItem playlistItem : set) {
			String playlistId = String.valueOf(playlistItem.getId());
			String playlistName = playlistItem.getName();
			PlaylistImporter playlistImporter = new PlaylistImporter();
			playlistImporter.importPlaylist(activity, playlistName, playlistId);
		}
	
	}
}
