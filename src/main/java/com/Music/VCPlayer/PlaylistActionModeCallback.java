/*
 * Drives the contextual action bar for playlists multi-selected in PlaylistsFragment. Creating the
 * mode collapses the main toolbar and sets MainActivity.loadedFlag; destroying it clears the
 * adapter's selection, resets the flag and fragment.actionMode, and restores the toolbar height.
 * Each menu action turns the selected positions into playlist names or items, runs the matching
 * play, queue, backup or share call, logs an analytics event and then finishes the mode.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PlaylistActionModeCallback implements ActionMode.Callback {

    final PlaylistsFragment fragment;
    private final String tag;

    PlaylistActionModeCallback(PlaylistsFragment fragment) {

        this.fragment = fragment;
        this.tag = PlaylistActionModeCallback.class.getSimpleName();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MainActivity.loadedFlag = true;
        // Height 0 hides the toolbar while the action bar is shown; onDestroyActionMode sets it
        // back to actionBarSize.
        MainActivity.toolbar.getLayoutParams().height = 0;
        mode.getMenuInflater().inflate(R.menu.multi_choice_playlist_options, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Names come back in reverse order of the selected positions and are passed on with the
        // type tag playlist.
        ArrayList selectedItems = getSelectedNames();
        int size = selectedItems.size();
        switch (item.getItemId()) {
            case R.id.itemPlay:
                MusicUtils.playList(fragment.getActivity(), selectedItems, "playlist", false);
                break;
            case R.id.itemPlayNext:
                MusicUtils.enqueueNext(this.fragment.getActivity(), selectedItems, "playlist");
                break;
            case R.id.itemAddQueue:
                MusicUtils.enqueue(this.fragment.getActivity(), selectedItems, "playlist");
                break;
            case R.id.itemShuffle:
                MusicUtils.playList(fragment.getActivity(), selectedItems, "playlist", true);
                break;
            case R.id.itemBackupPlaylists:
                // The backup needs whole PlaylistItem objects rather than names, so it builds its
                // own collection from the same positions.
                Set playlists = getSelectedPlaylists();
                BulkPlaylistExporter exporter = new BulkPlaylistExporter(fragment.getActivity().getBaseContext(), playlists);
                exporter.exportAll();
                Toast.makeText(fragment.getActivity(), R.string.playlist_backup_success, Toast.LENGTH_SHORT).show();
                break;
            case R.id.itemShare:
                Intent intent = MusicUtils.createShareIntent(fragment.getActivity(), selectedItems, "playlist");
                fragment.startActivity(intent);
                break;
        }

        // Analytics failures are printed and swallowed, so the mode still finishes.
        try {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("MS " + item.toString()).putCustomAttribute("MS Activity", fragment.getActivity().getLocalClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishing the mode runs onDestroyActionMode, which clears the selection; this happens
        // for every item id, including ones no case matches.
        this.fragment.actionMode.finish();
        return true;
    }

    private ArrayList getSelectedNames() {
        List selectedItemsPositions = fragment.adapter.getSelectedPositions();
        ArrayList names = new ArrayList();
        int size = selectedItemsPositions.size();

        for (int i = 0; i < size; i++) {
            // Each position indexes fragment.playlistItems, where positions 0 to 2 hold the
            // default playlists added by loadPlaylists.
            names.add(((PlaylistItem) fragment.playlistItems.get((Integer) selectedItemsPositions.get(i))).getName());
        }

        // For positions returned as [3, 5], the result is [name at 5, name at 3].
        Collections.reverse(names);
        return names;
    }

    /**
     * Unlike getSelectedNames, this keeps no order, because the items go into a HashSet.
     */
    private Set getSelectedPlaylists() {
        List selectedItemsPositions = fragment.adapter.getSelectedPositions();
        Set playlists = new HashSet();
        int size = selectedItemsPositions.size();

        for (int i = 0; i < size; i++) {
            playlists.add(fragment.playlistItems.get((Integer) selectedItemsPositions.get(i)));
        }

        return playlists;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.adapter.clearSelections();
        MainActivity.loadedFlag = false;
        fragment.actionMode = null;
        MainActivity.toolbar.getLayoutParams().height = MainActivity.actionBarSize;
    }
}
