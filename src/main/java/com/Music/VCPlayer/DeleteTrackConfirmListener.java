/*
 * Runs when the track delete dialog is confirmed. For each id in the menu listener's selectedIds,
 * it resolves the Track and deletes its file. It then removes the MediaStore row, the adapter row,
 * the songIds entry and the app's references. A missing track or a failed delete shows an error
 * toast and returns, and ids already handled stay deleted. When all ids succeed, it shows the
 * deleted toast and cancels the dialog.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class DeleteTrackConfirmListener implements DialogInterface.OnClickListener {
    final TrackMenuListener2 menuListener;

    DeleteTrackConfirmListener(TrackMenuListener2 listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ContentResolver resolver = menuListener.activity.getApplicationContext().getContentResolver();
        Track trackObj;
        int i = 0;
        // For each id the file is deleted first. Only on success are the MediaStore row, the
        // songIds entry and the adapter row removed; a failed file delete stops with an error toast.
        for (int x = menuListener.selectedIds.size(); i<x; i++) {

            String selectedItem = (String) menuListener.selectedIds.get(i);
            trackObj = MusicUtils.getTrackById(selectedItem, menuListener.activity.getApplicationContext());
            if(trackObj != null ) {
                File fileToDelete = new File(trackObj.getPath());
                if(fileToDelete.delete()){
                    resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + " LIKE ?", new String[] {selectedItem});

                    // indexOf must run before songIds.remove below. The row index is looked up in
                    // songIds but removed from tracks, so the two lists need the same order. An
                    // unknown id gives -1, which removeTrack ignores.
                    menuListener.adapter.removeTrack(menuListener.adapter.songIds.indexOf(selectedItem));
                    // selectedItem is a String, so this call is remove(Object): it drops the first
                    // equal id, not an index.
                    menuListener.adapter.songIds.remove(selectedItem);
                    MusicUtils.removeTrackReferences(menuListener.adapter.activity.getApplicationContext(), selectedItem);
                } else {
                    Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                Toast.makeText(menuListener.activity, R.string.delete_error_toast, Toast.LENGTH_SHORT).show();
                // The null case is also logged to Crashlytics with the id.
                com.crashlytics.android.Crashlytics.log("trackRecyclerAdapter.java - got null for " + selectedItem 
                    + " in idToTrackObj while deleting.");
                return;
            }
        }

        Toast.makeText(menuListener.activity, R.string.single_song_deleted, Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
