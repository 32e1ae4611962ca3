/*
 * Runs when the album delete dialog is confirmed. It reads the album's track ids from a cursor
 * and, for each one, deletes the audio file, its MediaStore row and the app's references to it.
 * When every track succeeds, the album row at the menu listener's position is removed from
 * AlbumAdapter3. A missing track or a failed file delete shows an error toast, closes the cursor
 * and returns, and deletions done before that stay in place.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class DeleteAlbumConfirmListener implements DialogInterface.OnClickListener {
    final AlbumMenuListener menuListener;

    DeleteAlbumConfirmListener(AlbumMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ContentResolver resolver = menuListener.activity.getApplicationContext().getContentResolver();

            // Column 0 of each cursor row is read as the track id string.
            Cursor cursor = CursorFactory.getItemCursor(menuListener.activity.getApplicationContext(),menuListener.albumId, "album");
            while(cursor.moveToNext()){
                String selectedItem = cursor.getString(0);
                Track trackObj = MusicUtils.getTrackById(selectedItem, menuListener.activity.getApplicationContext());
                if(trackObj != null) {
                    File fileToDelete = new File(trackObj.getPath());
                    // A track's MediaStore row and references are removed only after its file is
                    // deleted. A failed file delete stops like a missing track, and the album stays.
                    if(fileToDelete.delete()){
                        // The MediaStore row is matched on _ID, with the id given as a bound
                        // argument.
                        resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + " LIKE ?", new String[] {selectedItem});
                        MusicUtils.removeTrackReferences(menuListener.adapter.activity.getApplicationContext(), selectedItem);
                    }else{
                        Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                        MusicUtils.closeCursor(cursor);
                        return;
                    }
                }else{
                    Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                    // A track id that yields no Track is also logged to Crashlytics.
                    com.crashlytics.android.Crashlytics.log("AlbumGridRecyclerAdapter.java - got null for " + selectedItem 
                        + " in idToTrackObj while deleting.");
                    // close the cursor
                    MusicUtils.closeCursor(cursor);
                    return;
                }
            }

        // An album whose cursor has no rows also reaches this point, so its row is removed without
        // deleting any file.
        Toast.makeText(menuListener.activity, R.string.album_deleted_toast, Toast.LENGTH_SHORT).show();
        // Reached only when every file of the album was deleted.
        menuListener.adapter.removeAlbum(menuListener.position);
        // close the cursor
        MusicUtils.closeCursor(cursor);
        dialog.cancel();
    }
}
