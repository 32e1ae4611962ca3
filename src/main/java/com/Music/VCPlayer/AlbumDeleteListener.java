/*
 * Deletes every track of one album once the dialog is confirmed. Each track id from the album
 * cursor is resolved to a Track and its file is removed from storage. Only when the file delete
 * succeeds are the MediaStore row, the app's track references and the host screen's song list
 * updated. Finally the album is removed from holder.adapter at holder.position.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class AlbumDeleteListener implements DialogInterface.OnClickListener {
    final AlbumDeleteData holder;

    AlbumDeleteListener(AlbumDeleteData holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        ContentResolver resolver = holder.activity.getApplicationContext().getContentResolver();
        Cursor albumCursor = CursorFactory.getItemCursor(holder.activity.getApplicationContext(), holder.albumId, "album");
        while (albumCursor.moveToNext()) {
            String trackId = albumCursor.getString(0);
            final Track track = MusicUtils.getTrackById(trackId, holder.activity.getApplicationContext());
            // A missing track stops the whole loop: the cursor is closed and the album stays
            // listed, though files of earlier tracks may already be gone.
            if (track == null) {
                Toast.makeText(holder.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                com.crashlytics.android.Crashlytics.log("AlbumGridRecyclerAdapter.java - got null for " + trackId + " in idToTrackObj while deleting.");
                MusicUtils.closeCursor(albumCursor);

                return;
            }
            File file = new File(track.getPath());
            // A file that can't be removed is skipped, and its MediaStore row and list entry stay.
            if (!file.delete()) {
                continue;
            }
            resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id LIKE \"" + trackId + "\"", null);
            MusicUtils.removeTrackReferences(holder.adapter.activity.getApplicationContext(), trackId);
            // The artist's song list on the same screen drops the deleted song too.
            SongsAdapter songs = ((SongsUnderTest) holder.activity).adapter;
            songs.removeTrack(songs.songIds.indexOf(trackId));
            songs.songIds.remove(trackId);
        }
        Toast.makeText(holder.activity, R.string.album_deleted_toast, Toast.LENGTH_SHORT).show();
        // Reached even when some files failed to delete, so the album leaves the list regardless.
        holder.adapter.removeAlbum(holder.position);
        MusicUtils.closeCursor(albumCursor);
        dlg.cancel();
    }
}
