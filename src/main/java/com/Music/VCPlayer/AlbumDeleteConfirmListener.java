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
        // Each track's file is deleted first. Its media store row is removed only if that file
        // delete succeeded.
        while (c.moveToNext()) {
            Long id = c.getLong(0);
            File file = new File(MusicUtils.getTrackById(id.toString(), owner.activity.getApplicationContext()).getPath());
            if (file.delete())
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + " LIKE \"" + id + "\"", null);
        }
        // The toast and the row removal happen whether or not every file was deleted.
        Toast.makeText(owner.activity, R.string.album_deleted_toast, 0).show();
        owner.owner.removeAlbum(owner.position);
        MusicUtils.closeCursor(c);
        dialog.cancel();
    }

}
