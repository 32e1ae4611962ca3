/*
 * Runs the Yes branch of the album delete dialog built by AlbumMenuItemListener, reading the album
 * id, activity, adapter and position from that owner. It walks a cursor of the album's track ids,
 * deleting each track's file, media store row and references. It then removes the album from
 * AlbumAdapter2 and closes the dialog.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class AlbumDeleteConfirmListener implements DialogInterface.OnClickListener {

    final AlbumMenuItemListener owner;

    AlbumDeleteConfirmListener(AlbumMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        ContentResolver contentResolver = owner.activity.getApplicationContext().getContentResolver();

        Cursor c = CursorFactory.getItemCursor(owner.activity.getApplicationContext(), owner.albumId, "album");
        // Each track's file is deleted first. Its media store row and references are removed only
        // if that file delete succeeded; a missing track or a failed delete stops with an error toast.
        while (c.moveToNext()) {
            // Column 0 of the item cursor holds the track id.
            Long id = c.getLong(0);
            Track track = MusicUtils.getTrackById(id.toString(), owner.activity.getApplicationContext());
            if (track == null || !new File(track.getPath()).delete()) {
                Toast.makeText(owner.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                MusicUtils.closeCursor(c);
                return;
            }
            contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + " LIKE \"" + id + "\"", null);
            MusicUtils.removeTrackReferences(owner.activity.getApplicationContext(), id.toString());
        }
        Toast.makeText(owner.activity, R.string.album_deleted_toast, Toast.LENGTH_SHORT).show();
        // Uses the position found with indexOf when the menu opened, so the album list must not
        // have shifted since.
        owner.owner.removeAlbum(owner.position);
        MusicUtils.closeCursor(c);
        dialog.cancel();
    }

}
