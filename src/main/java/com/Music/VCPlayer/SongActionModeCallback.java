/*
 * Drives the contextual action bar for songs multi-selected in SongsFragment. onCreateActionMode
 * hides the toolbar and sets MainActivity.loadedFlag, and onDestroyActionMode undoes both and
 * clears the adapter's selection and fragment.actionMode. Each menu action maps the selected
 * positions to Track ids, then plays, queues, adds to a playlist or shares those tracks, or opens
 * a confirmation dialog before deleting them. Every action then logs an analytics event and
 * finishes the mode, before any confirmation dialog is answered.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SongActionModeCallback implements ActionMode.Callback {

    final SongsFragment fragment;
    private final String tag;

    SongActionModeCallback(SongsFragment fragment) {

        this.fragment = fragment;
        this.tag = SongActionModeCallback.class.getSimpleName();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MainActivity.loadedFlag = true;
        MainActivity.toolbar.getLayoutParams().height =0;
        mode.getMenuInflater().inflate(R.menu.multi_choice_options, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ArrayList selectedItemsIds = getSelectedIds();
        ArrayList selectedItemsKeys = getSelectedKeys();
        int size = selectedItemsIds.size();
        switch (item.getItemId()) {
            case R.id.itemPlay:
                // Plays the selected ids from index 0 without shuffle; the shuffle item makes the
                // same call with true.
                MusicUtils.playTracks(fragment.getActivity(), selectedItemsIds,
                        0, false);
                break;
            case R.id.itemPlayNext:
                MusicUtils.playNext(fragment.getActivity(), selectedItemsIds);
                break;
            case R.id.itemAddQueue:
                MusicUtils.addToQueue(this.fragment.getActivity(), selectedItemsIds);
                break;
            case R.id.itemShuffle:
                MusicUtils.playTracks(fragment.getActivity(), selectedItemsIds, 0, true);
                break;
            case R.id.itemToPlaylist:
                // The id list goes to PlayListSelectionTest as a Serializable extra under the key
                // selectedIdList.
                Intent i = new Intent(fragment.getActivity(), PlayListSelectionTest.class);
                i.putExtra("selectedIdList", selectedItemsIds);
                fragment.startActivity(i);
                break;
            case R.id.itemShare:
                Intent intent;
                ArrayList paths = new ArrayList();
                for (int i2 = 0; i2 < size; i2++) {
                    // Tracks with no path are left out, so the shared list can be shorter than the
                    // selection.
                    String path = MusicUtils.getTrackById((String) selectedItemsIds.get(i2), fragment.getActivity().getApplicationContext()).getPath();
                    if (path != null) {
                        paths.add(path);
                    }
                }
                intent = MusicUtils.createShareIntent(paths);
                fragment.startActivity(intent);
                break;
            case R.id.itemDelete:
                AlertDialog.Builder confirmDelete = new AlertDialog.Builder(fragment.getActivity());
                confirmDelete.setTitle(R.string.confirm_delete_text);
                confirmDelete.setMessage(R.string.delete_songs_question);
                confirmDelete.setCancelable(true);
                // The confirm listener gets the id list now, because the mode finishes below
                // before the user answers and the selection is cleared then.
                confirmDelete.setPositiveButton(R.string.yes_text, new DeleteSongsConfirmListener(this, selectedItemsIds));
                confirmDelete.setNegativeButton(R.string.no_text, new DeleteCancelListener(this));
                AlertDialog alertDialog = confirmDelete.create();
                alertDialog.show();
                break;
        }

        try {
            // Analytics failures are printed and swallowed, so the mode still finishes.
            com.crashlytics.android.answers.Answers.getInstance().logCustom((com.crashlytics.android.answers.CustomEvent) new com.crashlytics.android.answers.CustomEvent("MS " + item.toString()).putCustomAttribute("MS Activity", this.fragment.getActivity().getLocalClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishing the mode runs onDestroyActionMode, which clears the selection and nulls
        // fragment.actionMode.
        this.fragment.actionMode.finish();
        return true;
    }

    /**
     * Maps selected positions to Track ids in reverse order: positions [0, 2] give [id at 2, id
     * at 0].
     */
    private ArrayList getSelectedIds() {
        List selectedItemsPositions = this.fragment.adapter.getSelectedPositions();
        ArrayList selectedItemIds = new ArrayList();
        int size = selectedItemsPositions.size();
        for (int i = 0; i < size; i++) {
            // Positions index fragment.songs, which is the list refreshAdapter hands to the
            // adapter.
            selectedItemIds.add(((Track) this.fragment.songs.get((Integer) selectedItemsPositions.get(i))).getId());
        }

        Collections.reverse(selectedItemIds);
        return selectedItemIds;
    }

    /**
     * Same mapping as getSelectedIds, but for Track keys, also reversed.
     */
    private ArrayList getSelectedKeys() {
        List selectedItemsPositions = this.fragment.adapter.getSelectedPositions();
        ArrayList selectedItemsKeys = new ArrayList();
        int size = selectedItemsPositions.size();

        for (int i = 0; i < size; i++) {
            selectedItemsKeys.add(((Track) this.fragment.songs.get((Integer) selectedItemsPositions.get(i))).getKey());
        }

        Collections.reverse(selectedItemsKeys);
        return selectedItemsKeys;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.adapter.clearSelections();
        MainActivity.loadedFlag = false;
        fragment.actionMode = null;
        MainActivity.toolbar.getLayoutParams().height = MainActivity.actionBarSize;
    }
}
