/*
 * Positive-button handler of the delete confirmation built in TrackMenuListener. For each selected
 * id it looks up the track, deletes its file and then removes the media store row and the app's
 * own references. The first failed lookup or delete shows an error toast and returns, and
 * deletions already made stay done. Only when every id succeeds does it show the success toast,
 * remove the row from the adapter and close the dialog.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final TrackMenuListener menuListener;

    DeleteConfirmListener(TrackMenuListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        ContentResolver cro = menuListener.activity.getApplicationContext().getContentResolver();
        for (int i = 0, n = menuListener.selectedIds.size(); i < n; i = i + 1)
        {
            // selectedIds is a raw list, so each entry is cast to the track id string that the
            // lookup expects.
            String songId = (String) menuListener.selectedIds.get(i);
            Track myTrackInstance = MusicUtils.getTrackById(songId, menuListener.activity.getApplicationContext());
            if (myTrackInstance == null)
            {
                Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                Crashlytics.log("NowPlayingRecyclerAdapter.java - got null for " + songId + " in idToTrackObj while deleting.");
                return;
            }
            File trackFile = new File(myTrackInstance.getPath());
            // The media store and library entries are dropped only when the file itself was
            // deleted; otherwise it stops like a missing track, and the rows stay with the queue.
            if (trackFile.delete())
            {
                // Set as soon as one file is gone, so the library counts as changed even if a
                // later id fails.
                PlayActivity.libraryChanged = true;
                // Matches the media store row whose _ID is songId; an id without wildcard
                // characters makes LIKE behave as an equality test.
                cro.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + " LIKE ?", new String[]{songId});
                MusicUtils.removeTrackReferences(menuListener.activity.getApplicationContext(), songId);
            }
            else
            {
                Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(menuListener.activity, R.string.single_song_deleted, Toast.LENGTH_SHORT).show();
        // The adapter row is removed by the menu's row position, not by the deleted ids.
        menuListener.adapter.removeSimilar(menuListener.position);
        dialog.cancel();

    }

}
