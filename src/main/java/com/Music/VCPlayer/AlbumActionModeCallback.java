/*
 * Drives the multi-select mode of the album list. Starting the mode collapses the shared toolbar
 * and inflates the action menu. A menu click turns the current adapter selection into album id
 * strings and passes them to MusicUtils or to a delete confirmation dialog. Ending the mode clears
 * the selection and restores the toolbar height. PlayerSettings.viewMode 1 picks the linear
 * adapter and any other value picks the grid adapter. selectedItems and selectedPositions are
 * rebuilt on each menu click, and DeleteAlbumsClickListener reads selectedItems later, after the
 * mode has already ended.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AlbumActionModeCallback implements android.support.v7.view.ActionMode.Callback {
    private final String logTag;
    final AlbumListFragment fragment;
    /**
     * Album objects from the active adapter, indexed in step with the id list that
     * collectSelectedAlbums returns; only this method writes it.
     */
    public ArrayList selectedItems;
    public List selectedPositions;

    AlbumActionModeCallback(AlbumListFragment fragment) {
        this.fragment = fragment;
        logTag = AlbumActionModeCallback.class.getSimpleName();
    }

    // Hides the toolbar and shows the multi-choice menu.
    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Stays true while the mode is active and is set back to false in onDestroyActionMode.
        MainActivity.loadedFlag = true;
        // The zero height is undone in onDestroyActionMode, which sets it back to
        // MainActivity.actionBarSize.
        MainActivity.toolbar.getLayoutParams().height = 0;
        mode.getMenuInflater().inflate(R.menu.multi_choice_options, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // False reports the menu as unchanged, so the invalidate() call after each toggle leaves
        // the inflated items as they are.
        return false;
    }

    // Runs the chosen menu action on the selected albums.
    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {

        // Built once before the switch, so every action works on the same id list and the same
        // order.
        ArrayList selected = collectSelectedAlbums();
        int albumCount = selected.size();

        switch (item.getItemId()) {
            case R.id.itemShare:
                fragment.startActivity(MusicUtils.createShareIntent(fragment.getActivity(), selected, "album"));
                break;
            case R.id.itemAddQueue:
                MusicUtils.enqueue(fragment.getActivity(), selected, "album");
                break;
            case R.id.itemShuffle:
                MusicUtils.playList(fragment.getActivity(), selected, "album", true);
                break;
            case R.id.itemPlayNext:
                MusicUtils.enqueueNext(fragment.getActivity(), selected, "album");
                break;
            case R.id.itemPlay:
                MusicUtils.playList(fragment.getActivity(), selected, "album", false);
                break;
            case R.id.itemToPlaylist:
                fragment.startActivity(MusicUtils.createPlaylistIntent(fragment.getActivity(), selected, "album"));
                break;
            // Nothing is deleted here: the yes listener does the work later, and the mode is
            // finished right below, before the user answers.
            case R.id.itemDelete:
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.confirm_delete_text);
                builder.setMessage(R.string.delete_sel_albums);
                builder.setCancelable(true);
                // The callback itself is passed so the listener can read selectedItems.
                // onDestroyActionMode clears only the adapter selections, not that list.
                builder.setPositiveButton(R.string.yes_text, new DeleteAlbumsClickListener(this, selected));
                builder.setNegativeButton(R.string.no_text, new CancelDialogClickListener(this));
                AlertDialog alert = builder.create();
                alert.show();

                break;
            default:
                break;
        }

        // A failure in analytics logging is caught, so the mode is still finished below.
        try {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("MS " + item.toString()).putCustomAttribute("MS Activity", fragment.getActivity().getLocalClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every branch, default included, ends here; finishing the mode triggers
        // onDestroyActionMode.
        fragment.actionMode.finish();
        return true;
    }

    /**
     * Returns album ids as strings in descending position order; positions come out ascending, so
     * e.g. positions 1 and 4 give the id at 4 first, then the id at 1. selectedItems follows the
     * same order, so index k of both names one album.
     */
    private ArrayList collectSelectedAlbums() {
        // A fresh list on each call, so items from an earlier click never carry over.
        selectedItems = new ArrayList<>();
        if (PlayerSettings.viewMode == 1) {
            selectedPositions = fragment.linearAdapter.getSelectedPositions();
        } else {
            selectedPositions = fragment.gridAdapter.getSelectedPositions();
        }

        List selectedIds = new ArrayList();
        int len = selectedPositions.size();
        for (int i = 0; i < len; i++) {
            if (PlayerSettings.viewMode == 1) {
                selectedItems.add(fragment.linearAdapter.albums.get((Integer) selectedPositions.get(i)));
            } else {
                selectedItems.add(fragment.gridAdapter.albums.get((Integer) selectedPositions.get(i)));
            }
            // Ids come from fragment.albums, while selectedItems come from the adapter's list.
            selectedIds.add(((Album) fragment.albums.get((Integer) selectedPositions.get(i))).getId().toString());

        }
        Collections.reverse(selectedIds);
        Collections.reverse(selectedItems);
        return (ArrayList) selectedIds;
    }

    // Clears the selection and restores the toolbar.
    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        if (PlayerSettings.viewMode == 1) {
            fragment.linearAdapter.clearSelections();
        } else {
            fragment.gridAdapter.clearSelections();
        }
        MainActivity.loadedFlag = false;
        // Clearing this lets AlbumListFragment.canSelectIndex start a new mode on the next
        // selection.
        fragment.actionMode = null;
        MainActivity.toolbar.getLayoutParams().height = MainActivity.actionBarSize;
    }
}
