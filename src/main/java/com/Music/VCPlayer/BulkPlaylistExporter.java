/*
 * Writes one backup file per playlist in the given set, creating a PlaylistExporter for each
 * item's name and id; elements are cast to PlaylistItem while iterating.
 */
package com.Music.VCPlayer;

import android.content.Context;

import java.util.Set;

public class BulkPlaylistExporter {
	private Set playlists;
	private Context context;

	BulkPlaylistExporter(Context context, Set playlists) {
		this.playlists = playlists;
		this.context = context;
	}

	public void exportAll() {
		Set<PlaylistItem> set = playlists;
		for (PlaylistItem playlistItem : set) {
			String playlistName = playlistItem.getName();
			long playlistId = playlistItem.getId();
			PlaylistExporter playlistExporter = new PlaylistExporter(playlistName, playlistId);
			playlistExporter.writeToFile(context);
		}

	}

}
