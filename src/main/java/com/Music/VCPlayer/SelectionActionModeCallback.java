/*
 * Runs the folder list's multi-select mode. Opening it sets MainActivity.loadedFlag, which turns
 * row taps into selection changes, and collapses the toolbar; closing it clears selections and
 * restores both. A menu click turns each selected row's name into a path under currentPath,
 * gathers the itemMap values for the keys getPathsUnder returns, and plays, shuffles, queues,
 * sends to the playlist picker, shares or asks before deleting them. Every click then logs an
 * analytics event and finishes the mode.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class SelectionActionModeCallback implements android.support.v7.view.ActionMode.Callback {
    final FolderFragment fragment;
    private final String TAG;

    SelectionActionModeCallback(FolderFragment fragment) {
        this.fragment = fragment;
        this.TAG = SelectionActionModeCallback.class.getSimpleName();
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        MainActivity.loadedFlag = true;
        // Height 0 hides the main toolbar while the contextual bar shows; onDestroyActionMode sets
        // it back to actionBarSize.
        MainActivity.toolbar.getLayoutParams().height = 0;

        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.multi_choice_options, menu);

        return true;

    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    /**
     * Rebuilt by each getSelectedNames call; DeleteConfirmListener3 reads it after Yes to remove
     * the deleted rows.
     */
    public ArrayList selectedItems;

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {


        // Called first, so selectedItems matches this click before any dialog is built.
        ArrayList paths = getSelectedNames();
        int numSelected = paths.size();

        // One list gathers IDs from all selected rows: a folder whose set has 3 keys plus a track
        // row whose set has 1 give 4 entries.
        ArrayList songsList = new ArrayList();

        switch (item.getItemId()) {
            case R.id.itemPlay:
                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    // Folders get a trailing slash and tracks keep their plain path, the same rule
                    // FolderAdapter.showPopupMenu uses.
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                }
                // Plays from index 0 with the flag false; the shuffle case below differs only in
                // passing true.
                MusicUtils.playTracks(fragment.getActivity(), songsList, 0, false);
                break;

            case R.id.itemShuffle:

                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                }
                MusicUtils.playTracks(fragment.getActivity(), songsList, 0, true);
                break;


            case R.id.itemPlayNext:
                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                }
                MusicUtils.playNext(fragment.getActivity(), songsList);
                break;

            case R.id.itemAddQueue:
                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                }
                MusicUtils.addToQueue(fragment.getActivity(), songsList);
                break;

            case R.id.itemToPlaylist:
                Intent playListIntent = new Intent(fragment.getActivity(), PlayListSelectionTest.class);
                int songCount = 0;
                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    songCount += pathIds.size();

                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                }

                // The picker receives the whole list as the "selectedIdList" extra.
                playListIntent.putExtra("selectedIdList", songsList);
                fragment.startActivity(playListIntent);
                break;

            case R.id.itemShare:
                // Share passes the getPathsUnder keys directly, without the itemMap lookup the
                // other actions do.
                ArrayList<String> shareIdList = new ArrayList();
                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    for (String id : pathIds) {
                        shareIdList.add(id);
                    }
                }
                fragment.startActivity(MusicUtils.createShareIntent(shareIdList));
                break;

            // Only the dialog is shown here; the action mode finishes right after, but
            // selectedItems keeps the NamedItem objects, so DeleteConfirmListener3 can still find
            // their rows by indexOf once selections are cleared.
            case R.id.itemDelete:
                for (int i = 0; i < numSelected; i++) {
                    String name = (String) paths.get(i);
                    String path;
                    if (!fragment.hasMediaEntry(fragment.currentPath + name))
                        path = fragment.currentPath + name + "/";
                    else
                        path = fragment.currentPath + name;

                    HashSet<String> pathIds = fragment.getPathsUnder(path);
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.confirm_delete_text);
                builder.setMessage(R.string.delete_songs_question);
                builder.setCancelable(true);
                // The listener gets this callback, and through it reaches the fragment and
                // selectedItems when Yes is tapped.
                builder.setPositiveButton(R.string.yes_text, new DeleteConfirmListener3(SelectionActionModeCallback.this, songsList));
                builder.setNegativeButton(R.string.no_text, new CancelDeleteListener2(SelectionActionModeCallback.this));

                AlertDialog alert = builder.create();
                alert.show();

                break;
        }


        // Logging failures are printed and ignored so the mode still finishes.
        try {
            com.crashlytics.android.answers.Answers
                    .getInstance()
                    .logCustom(new com.crashlytics.android.answers.CustomEvent("MS " + item.toString())
                            .putCustomAttribute("MS Activity", fragment.getActivity().getLocalClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishing calls onDestroyActionMode, so every action, including the delete prompt,
        // leaves selection mode.
        fragment.actionMode.finish();
        return false;


    }

    /**
     * Reads the selected positions once and collects, per position, the adapter item into
     * selectedItems and the name from fragment.items into the returned list.
     */
    private ArrayList getSelectedNames() {
        List selectedItemPositions = fragment.adapter.getSelectedPositions();
        ArrayList paths = new ArrayList();

        selectedItems = new ArrayList();

        int numSelected = selectedItemPositions.size();
        for (int i = 0; i < numSelected; i++) {
            // Positions come back as boxed Integers and are cast to int to index both lists.
            selectedItems.add(fragment.adapter.items.get((int) selectedItemPositions.get(i)));
            paths.add(((NamedItem) fragment.items.get((int) selectedItemPositions.get(i))).getName());
        }

        // Only the names are reversed, not selectedItems: positions [1, 4] yield names from rows 4
        // then 1, so gathered IDs follow that reversed order.
        Collections.reverse(paths);

        return paths;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {

        // Undoes onCreateActionMode: selections cleared, loadedFlag false so taps browse again,
        // actionMode reset to null and toolbar height restored.
        fragment.adapter.clearSelections();
        MainActivity.loadedFlag = false;
        fragment.actionMode = null;
        MainActivity.toolbar.getLayoutParams().height = MainActivity.actionBarSize;
    }

}
