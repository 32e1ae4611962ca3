/*
 * Reads playlist backups from the .VCPlaylists folder on external storage. loadPlaylists turns
 * file names into PlaylistItems for the restore list. importPlaylist takes a name and id, finds or
 * creates a playlist with that name, maps each stored song path to a media id, renames the file to
 * the id now in use and adds the songs.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore.Audio;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

public class PlaylistImporter {
	static String logTag = "PlaylistImporter";
	private File folder;

	PlaylistImporter() {
		String rootPath = Environment.getExternalStorageDirectory().getPath();
		String subPath = "/.VCPlaylists";
		String target = rootPath+ subPath;
		folder  = new File(target);
	}

	/**
	 * Returns null when the folder is missing or empty. Otherwise returns one PlaylistItem per
	 * backup file, indexed 0, 1, 2 in listing order.
	 */
	public ArrayList loadPlaylists() {
		if(folder != null  && folder.exists()){
			File[] listOfFiles = folder.listFiles();
			if (listOfFiles == null || listOfFiles.length == 0) {
				return null;
			}
			ArrayList playlists = new ArrayList();  
			int i = 0;
			// backup files are named <name>_<id>.m3up
			for(File file : listOfFiles){
				String path = file.getPath();
				int pos = path.lastIndexOf("/");
				String name = path.substring(pos+1);
				// Any other file in the folder is passed over.
				if (!name.matches(".*_\\d+\\.[^._]*")) {
					continue;
				}
				// The last underscore splits name from id, so "My_List_7.m3up" gives name
				// "My_List" and id 7; any extension without a dot or underscore passes the check
				// above.
				int pos2 = name.lastIndexOf("_");
				String idStr = name.substring(pos2+1);
				idStr = idStr.substring(0,idStr.lastIndexOf("."));
				name = name.substring(0, pos2);
				// A digit run too large for a long makes parseLong throw NumberFormatException,
				// which is not caught here.
				Long id = Long.parseLong(idStr);
				playlists.add(new PlaylistItem(i++,id, name));
				Log.d(logTag, "Playlist Name is " + name);
				Log.d(logTag, "Playlist ID is " + idStr);
			}
			return playlists;
		}
		return null;
	}

	public void importPlaylist(Activity activity, String name, String id) {
		File playlistFile = new File(folder + "/" + name + "_" +id + ".m3up");
	    // An existing playlist with the same name takes precedence. When none is found (-1), the
	    // playlist is created under that name.
	    long playlistId = MusicUtils.getPlaylistId(name, activity);
		if(playlistId == -1){
			playlistId = MusicUtils.createPlaylist(name, activity);
		}
		// Read before the rename, since readSongIds opens the file under the old id.
		ArrayList songList  = readSongIds(playlistFile, activity, name);
		// After the rename the file carries the id the songs go into, and loadPlaylists reports
		// that id next time.
		playlistFile.renameTo(new File(folder + "/" + name + "_" + playlistId+ ".m3up"));
		Log.d(logTag, "id where we gonna write  is " + playlistId);
		MusicUtils.addSongsToPlaylist(activity.getContentResolver(), songList, playlistId);
		
	}

	private ArrayList readSongIds(File playlistFile, Activity activity, String name) {
		ArrayList<String> songIds = new ArrayList<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(playlistFile))) {
			String line;
			// Each line is a stored song path; a path with no match in the media store is logged
			// and skipped.
			while ((line = br.readLine()) != null) {
				Cursor songCursor = CursorFactory.getTrackCursorByPath(activity, line);
				String id = null;
				if(songCursor != null && songCursor.getCount() >0){
					// If several tracks match one path, the last row's id is kept.
					while(songCursor.moveToNext()) {
						id = songCursor.getString(songCursor.getColumnIndex(Audio.Media._ID));
					}
				}
				MusicUtils.closeCursor(songCursor);
				if( id != null){
					songIds.add(id);  
					Log.d(logTag, "Adding song " + line + " to playlist :" + name);   
				}else{
					Log.d(logTag, "Not able to add song " + line);
				}
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a missing or unreadable file the ids gathered so far are returned, possibly none.
		return songIds;
	
	}

}
