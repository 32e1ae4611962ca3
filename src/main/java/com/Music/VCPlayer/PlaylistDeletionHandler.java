/*
 * Deletes a playlist's backup file from the hidden .VCPlaylists folder on external storage,
 * finding it by the playlist's name and id.
 */
package com.Music.VCPlayer;

import android.os.Environment;

import java.io.File;

/**
 * After a playlist is deleted, its backup file goes too, so the restore that runs when no
 * playlists are left does not bring it back.
 */
public class PlaylistDeletionHandler {
    public static void onPlaylistDeleted(String name, Long id) {
        // The file is found only by its exact name: name "Rock" with id 12 gives "Rock_12.m3up".
        File backup = new File(Environment.getExternalStorageDirectory().getPath() + "/.VCPlaylists/" + name + "_" + id + ".m3up");
        if (backup.exists()) {
            backup.delete();
        }
    }
}
