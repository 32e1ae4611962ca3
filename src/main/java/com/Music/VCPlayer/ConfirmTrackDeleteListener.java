/*
 * "Yes" button of the track delete dialog: for each id in the menu listener's selectedIds it
 * deletes the file, then the MediaStore row, then the track references kept by MusicUtils.
 * Activity, ids, adapter and position all come from the TrackMenuItemClickListener that built the
 * dialog. Only after every delete succeeds does it show the success toast and drop the row from
 * the list.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class ConfirmTrackDeleteListener implements DialogInterface.OnClickListener
{
    final TrackMenuItemClickListener menuListener;

    ConfirmTrackDeleteListener(TrackMenuItemClickListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ContentResolver resolver = menuListener.activity.getApplicationContext().getContentResolver();

        int deleteSize = menuListener.selectedIds.size();

        for (int i = 0; i < deleteSize; i++)
        {

            String id = (String) menuListener.selectedIds.get(i);

            Track track = MusicUtils.getTrackById(id, menuListener.activity.getApplicationContext());

            // The store row and references go only if the file was deleted; a missing track or a
            // failed delete stops with an error toast, and the row stays.
            if (track == null || !new File(track.getPath()).delete())
            {
                Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            // The where clause compares _id with the id wrapped in double quotes.
            resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id LIKE " + "\"" + id + "\"", null);
            MusicUtils.removeTrackReferences(menuListener.activity.getApplicationContext(), id);
        }

        Toast.makeText(menuListener.activity, R.string.single_song_deleted, Toast.LENGTH_SHORT).show();
        // Only one list row is removed, at the position found when the menu opened; with the
        // one-id list from showTrackMenu this is the row of the track just deleted.
        menuListener.adapter.removeItem(menuListener.position);

        dialog.cancel();
    }
}
