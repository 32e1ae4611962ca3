/*
 * Runs the confirmed deletion of the artists selected in action mode. For each selected id it
 * walks the artist's songs, deletes each file, and only on success removes its media-store row and
 * references. Afterwards it removes every selected artist from the static ArtistAdapter.items
 * through the fragment's adapter and reports how many were selected.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Positive button of the delete dialog for the selected artists: deletes every song file of each
 * artist (with its media-store row and references), then drops the artists' rows.
 */
class DeleteArtistsListener implements DialogInterface.OnClickListener {
    final ArtistActionModeCallback owner;
    /**
     * The ids are held as Strings and parsed to Long when they are used.
     */
    final ArrayList selectedIds;

    DeleteArtistsListener(ArtistActionModeCallback owner, ArrayList selectedIds) {
        this.owner = owner;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = owner.fragment.getActivity().getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        for (Object artistId : selectedIds) {
            // Column 0 of each row is read as the song id.
            Cursor cursor = CursorFactory.getItemCursor(context, Long.valueOf((String) artistId), "artist");
            while (cursor.moveToNext()) {
                String trackId = cursor.getString(0);
                Track track = MusicUtils.getTrackById(trackId, context);
                // A song keeps its row and references when its file cannot be deleted.
                if (track != null && new File(track.getPath()).delete()) {
                    // The row is matched by the id passed as the LIKE argument.
                    resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + " LIKE ?", new String[]{trackId});
                    MusicUtils.removeTrackReferences(context, trackId);
                }
            }
            MusicUtils.closeCursor(cursor);
        }
        // Rows are found by object, since each removal shifts the positions after it.
        for (Object artist : owner.selectedArtists) {
            owner.fragment.adapter.removeArtist(ArtistAdapter.items.indexOf(artist));
        }
        // The count is the number of selected artists, not the number of songs actually deleted.
        Toast.makeText(owner.fragment.getActivity(), selectedIds.size() + " " + owner.fragment.getString(R.string.artists_deleted_toast), Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
