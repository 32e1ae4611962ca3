/*
 * Yes button of the folder popup's delete dialog. For each ID in songs it looks up the Track,
 * deletes its file, then drops the MediaStore row, the fileIds entry, the fragment's record of the
 * path and every stored reference. The first unknown ID or failed delete shows an error toast and
 * returns, so files deleted before it stay deleted while the row stays listed. Only after all
 * succeed does it remove the single row that opened the popup.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class FolderDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FolderMenuListener parent;
    final ArrayList songs;

    FolderDeleteConfirmListener(FolderMenuListener parent, ArrayList songs) {
        this.parent = parent;
        this.songs = songs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentResolver contentResolver = parent.adapter.fragment.getActivity().getApplicationContext().getContentResolver();

        int numSelected = songs.size();
        for (int i = 0; i < numSelected; i++) {
            String songId = (String) songs.get(i);
            Track song = MusicUtils.getTrackById(songId, parent.adapter.fragment.getActivity().getApplicationContext());
            if (song == null) {
                Toast.makeText(parent.adapter.fragment.getActivity(), R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                com.crashlytics.android.Crashlytics
                        .log("SixthFragementTest.java - got null for " + songId
                                + " in idToTrackObj while deleting.");
                return;
            }
            File file = new File(song.getPath());
            // The index, file ids and playlists change only for files that were actually
            // deleted; a failed delete stops like an unknown ID.
            if (file.delete()) {
                // Removes the MediaStore row whose _ID matches songId; the ID goes in as a
                // selection argument, not into the SQL text.
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media._ID
                                + " LIKE ?"
                        , new String[]{songId});

                parent.adapter.fragment.fileIds.remove(songId);
                parent.adapter.fragment.forgetFile(song.getPath());
                MusicUtils.removeTrackReferences(parent.adapter.activity.getApplicationContext(), songId);
            } else {
                Toast.makeText(parent.adapter.fragment.getActivity(), R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when every file was deleted, so the count is the number deleted.
        Toast.makeText(parent.adapter.fragment.getActivity(), numSelected + " " + parent.adapter.fragment.getString(R.string.songs_deleted_toast), Toast.LENGTH_SHORT).show();
        // One row goes, at the position captured when the popup opened; for a folder that row
        // stands for every deleted file.
        parent.adapter.removeItem(parent.position);
        dialog.cancel();
    }
}
