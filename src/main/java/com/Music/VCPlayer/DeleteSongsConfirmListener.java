/*
 * Positive-button handler of the delete-songs confirmation: for each selected id it removes the
 * audio file, then its media store row and the app's references to it, and finally shows a count
 * toast.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class DeleteSongsConfirmListener implements DialogInterface.OnClickListener {
    final SongActionModeCallback parent;
    final ArrayList ids;

    DeleteSongsConfirmListener(SongActionModeCallback parent, ArrayList ids) {
        this.parent = parent;
        this.ids = ids;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ContentResolver contentResolver = this.parent.fragment.getActivity().getApplicationContext().getContentResolver();
        int count = this.ids.size();
        for (int k = 0; k < count; k++) {
            String id = (String) this.ids.get(k);
            // Each id is looked up as a Track to find its file path; ids are cast to String, so
            // the list must hold strings.
            String path = MusicUtils.getTrackById(id, this.parent.fragment.getActivity().getApplicationContext()).getPath();
            File file = new File(path);
            // The media store row and the track references are removed only when the file delete
            // succeeds, so a failed delete leaves all three in place.
            if (file.delete()) {
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id LIKE ?", new String[]{id});
                MusicUtils.removeTrackReferences(this.parent.fragment.getActivity().getApplicationContext(), id);
            }
        }

        // The number shown is the size of the id list passed in.
        Toast.makeText(this.parent.fragment.getActivity(), count + " " + this.parent.fragment.getString(R.string.songs_deleted_toast), Toast.LENGTH_SHORT).show();
        dialogInterface.cancel();
    }
}
