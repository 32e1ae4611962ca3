/*
 * Confirm handler for deleting several selected albums. For each album id string it queries that
 * album's tracks and deletes each track file. When a file delete succeeds, it also removes the
 * MediaStore row and the app's track references. It then drops the album from the adapter that
 * viewMode selects. Index k of selectedIds is paired with index k of owner.selectedItems, which
 * relies on collectSelectedAlbums having built both lists in the same reversed order.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class DeleteAlbumsClickListener implements DialogInterface.OnClickListener {
    final AlbumActionModeCallback owner;
    final ArrayList selectedIds;

    DeleteAlbumsClickListener(AlbumActionModeCallback owner, ArrayList selected) {
        this.owner = owner;
        this.selectedIds = selected;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        ContentResolver resolver = owner.fragment.getActivity().getApplicationContext().getContentResolver();
        Cursor albumCursor;
        // Counts selected albums, not albums whose files were all removed, and that count is what
        // the toast reports.
        int numDeleted = selectedIds.size();
        for (int k = 0; k < numDeleted; k++) {
            final String albumId = (String) selectedIds.get(k);
            // The ids were made with Long.toString, so parsing them back gives the original album
            // id.
            albumCursor = CursorFactory.getItemCursor(owner.fragment.getContext(), Long.parseLong(albumId), "album");

            while (albumCursor.moveToNext()) {
                Long trackId = albumCursor.getLong(0);
                Track track = MusicUtils.getTrackById(trackId.toString(), owner.fragment.getActivity().getApplicationContext());
                File file = new File(track.getPath());
                // A failed file delete skips only that track; the album is still removed from the
                // list below.
                if (!file.delete()) {

                    continue;
                }

                resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id LIKE \"" + trackId + "\"", null);
                MusicUtils.removeTrackReferences(owner.fragment.getActivity().getApplicationContext(), trackId.toString());
            }
            // The album is found in the adapter's list by object rather than by k, because earlier
            // removals shift positions.
            if (PlayerSettings.viewMode == 1) {
                owner.fragment.linearAdapter.removeAlbum(owner.fragment.linearAdapter.albums.indexOf(owner.selectedItems.get(k)));
            } else {
                owner.fragment.gridAdapter.removeAlbum(owner.fragment.gridAdapter.albums.indexOf(owner.selectedItems.get(k)));
            }
            MusicUtils.closeCursor(albumCursor);

        }


        // For example, 3 selected albums give "3 Albums deleted".
        Toast.makeText(owner.fragment.getActivity(), numDeleted + " Albums deleted", Toast.LENGTH_SHORT).show();
        dlg.cancel();
    }
}
