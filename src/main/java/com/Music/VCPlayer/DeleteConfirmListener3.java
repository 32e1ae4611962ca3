package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Yes button of the multi-select delete dialog. For each ID it deletes the file, then its
 * MediaStore row, fileIds and folder entries and every reference to it.
 */
class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    final SelectionActionModeCallback parent;
    final ArrayList songIds;

    DeleteConfirmListener3(SelectionActionModeCallback parent, ArrayList songIds) {
        this.parent = parent;
        this.songIds = songIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentResolver contentResolver = parent.fragment.getActivity().getApplicationContext().getContentResolver();

        int numSelected = songIds.size();
        for (int i = 0; i < numSelected; i++) {
            String songId = (String) songIds.get(i);
            Track song = MusicUtils.getTrackById(songId, parent.fragment.getActivity().getApplicationContext());
            // Stops at the first unknown ID. Tracks already handled stay deleted, and neither the
            // count toast nor row removal runs.
            if (song == null) {
                Toast.makeText(parent.fragment.getActivity(), R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                com.crashlytics.android.Crashlytics
                        .log("SixthFragementTest.java - got null for " + songId
                                + " in idToTrackObj while deleting.");
                return;
            }
            File file = new File(song.getPath());
            // The index, file ids and playlists are updated only when the file was actually
            // deleted, so a file that fails to delete stays listed.
            if (file.delete()) {
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media._ID
                                + " LIKE ?"
                        , new String[]{songId});

                parent.fragment.fileIds.remove(songId);
                parent.fragment.forgetFile(song.getPath());
                MusicUtils.removeTrackReferences(parent.fragment.getActivity().getApplicationContext(), songId);
            }
        }
        // The count is the number of IDs attempted, not the number of files deleted.
        Toast.makeText(parent.fragment.getActivity(), numSelected + " " + parent.fragment.getString(R.string.songs_deleted_toast), Toast.LENGTH_SHORT).show();

        // Each saved item is looked up again because indexes shift after every removal. removeItem
        // ignores the -1 returned for missing items.
        for (NamedItem selectedItem : (ArrayList<NamedItem>) parent.selectedItems) {
            parent.fragment.adapter.removeItem(parent.fragment.adapter.items.indexOf(selectedItem));
        }
        dialog.cancel();
    }
}
