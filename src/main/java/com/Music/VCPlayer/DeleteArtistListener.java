/*
 * Deletes every track of the artist held by the ArtistMenuItemListener: it walks the artist's item
 * cursor and deletes each file, and only for files actually deleted removes the MediaStore row and
 * the track references. A file that fails to delete is passed over with no message. The success
 * toast and owner.removeArtist run either way, then the cursor is closed and the dialog cancelled.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class DeleteArtistListener implements DialogInterface.OnClickListener
{
    final ArtistMenuItemListener parent;

    DeleteArtistListener(ArtistMenuItemListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ContentResolver resolver = parent.activity.getApplicationContext().getContentResolver();

        Cursor cursor = CursorFactory.getItemCursor(parent.activity.getApplicationContext(), parent.artistId, "artist");

        while (cursor.moveToNext())
        {
            // Column 0 of the artist item cursor is read as the track's media id.
            Long id = cursor.getLong(0);
            File file = new File(MusicUtils.getTrackById(id.toString(), parent.activity.getApplicationContext()).getPath());

            if (file.delete())
            {
                resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id LIKE " + "\"" + id + "\"", null);
                MusicUtils.removeTrackReferences(parent.activity.getApplicationContext(), id.toString());
            }
        }

        Toast.makeText(parent.activity, R.string.artist_deleted_toast, Toast.LENGTH_SHORT).show();
        parent.owner.removeArtist(parent.position);

        MusicUtils.closeCursor(cursor);

        dialog.cancel();
    }
}
