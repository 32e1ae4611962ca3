package com.Music.VCPlayer;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the contents of the given playlist to the external storage . 
 * <p>
 * The playlist is written to the folder ".VCPlaylists" on the external storage,
 * into a file named after the playlist name and id.
 *  <p>
 *  To use this class call {@link #writeToFile(Context)}
 * @see android.os.Environment 
 * @see android.content.Context Context
 * @see PlaylistImporter
 */
public class PlaylistExporter {
	private String playlistName;
	private long playlistId;
	private String rootPath;

	/**
	 * Initializes the PlaylistExporter class with the necessary contents
	 * @param playlistName
	 * @param playlistId
	 */
	public PlaylistExporter(String playlistName, long playlistId) {
		this.playlistName = playlistName;
		this.playlistId = playlistId;
		try {
			// Failures are caught and logged, so construction always completes even if the folder
			// is not created.
			rootPath = Environment.getExternalStorageDirectory().getPath();
			rootPath = rootPath + "/.VCPlaylists";
			File targetDir= new File(rootPath);
			// The folder is created only when absent; an existing folder is reused.
			if(!targetDir.exists()){
				targetDir.mkdir();
			}
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.log("Error while trying to create the target Directory");
			com.crashlytics.android.Crashlytics.logException(e);
		}
		Log.d("PlaylistExporter", "Root Directory is " + rootPath);
	}

	/**
	 * Writes the contents of this class to the external storage 
	 * <p>
	 * This method gets the cursor associated with the given playlistId and
	 * writes the path of each song, one per line, to the playlist file.
	 */
	public void writeToFile(Context context) {
		// Name and id are joined by an underscore, e.g. "Road Trip" with id 42 gives "Road
		// Trip_42.m3up". The importer splits on the last underscore to recover them.
		File targetFile = new File(rootPath + "/" +  playlistName + "_" + playlistId + ".m3up");
		Cursor cursor = CursorFactory.getPlaylistMembersCursor(context, playlistId);

		try {
			// Passing false truncates an earlier backup of the same playlist instead of appending
			// to it.
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(targetFile, false)));
			if (cursor != null) {
				Log.d("PlaylistExporter", "size of the cursor is " + cursor.getCount());
				while (cursor.moveToNext()) {
					// Column index 4 of the members cursor is written as the song path. A change
					// in the cursor's column order changes what is written.
					String path =cursor.getString(4);
					Log.d("PlaylistExporter", "Song path is "+path );
					out.println(path);
				}
			} else {
				// FileWriter has already created the file, so a null cursor still leaves an empty
				// backup file.
				Log.d("PlaylistExporter", "cursor is Null");
			}
			out.close();
			Log.d("PlaylistExporter", "Export of playlist :" + playlistName + " successful ");
		} catch (IOException e) {
			Log.d("PlaylistExporter", "IO Exception");
			com.crashlytics.android.Crashlytics.logException(e);
		} catch (Exception e) {
			Log.d("PlaylistExporter", "Exception " + e);
			com.crashlytics.android.Crashlytics.logException(e);
		}
		MusicUtils.closeCursor(cursor);
	}
}
