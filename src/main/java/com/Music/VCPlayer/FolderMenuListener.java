/*
 * Handles a folder row's popup menu, built by FolderAdapter.showPopupMenu with that row's path,
 * name, item and position. Each click collects the keys under path through getPathsUnder, maps
 * them through MainActivity.itemMap, and plays them, queues them, sends them to the playlist
 * picker, shares them or asks before deleting them. Play, play next and queue treat a row with a
 * media entry as one track and use its extra directly. After the switch every click is logged as
 * an analytics event.
 */
package com.Music.VCPlayer;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.HashSet;

class FolderMenuListener implements PopupMenu.OnMenuItemClickListener {
    final FolderAdapter adapter;
    final String path;
    final String name;
    final NamedItem item;
    final int position;

    FolderMenuListener(FolderAdapter adapter, String path, String name, NamedItem item, int position) {
        this.adapter = adapter;
        this.path = path;
        this.name = name;
        this.item = item;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Computed before the switch, so every menu action, even a track row's play, walks the set
        // under path.
        HashSet<String> pathIds = adapter.fragment.getPathsUnder(path);
        ArrayList songsList = new ArrayList();
        switch (menuItem.getItemId()) {
            case R.id.cnt_menu_play:

                // For a track row, plays the whole fileIds list starting at this track's
                // extra. indexOf yields -1 if the extra is not in that list.
                if (adapter.fragment.hasMediaEntry(adapter.fragment.currentPath + name)) {
                    MusicUtils.playTracks(adapter.fragment.getActivity(), adapter.fragment.fileIds, adapter.fragment.fileIds.indexOf(item.getExtra()), false);
                } else {
                    int songCount = pathIds.size();

                    // Order follows HashSet iteration, not the names in the list, so a folder's
                    // tracks play in no set order.
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }

                    // Starts at index 0 with the final flag false; the multi-select shuffle action
                    // passes true instead.
                    MusicUtils.playTracks(adapter.fragment.getActivity(), songsList, 0, false);
                }
                break;
            case R.id.cnt_menu_play_next:
                ArrayList<String> nextSong = new ArrayList();
                if (adapter.fragment.hasMediaEntry(adapter.fragment.currentPath + name)) {
                    nextSong.add((String) item.getExtra());
                    MusicUtils.playNext(adapter.fragment.getActivity(), nextSong);
                } else {
                    int songCount = pathIds.size();
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                    MusicUtils.playNext(adapter.fragment.getActivity(), songsList);
                }
                break;
            case R.id.cnt_menu_add_queue:
                ArrayList<String> addSong = new ArrayList();
                if (adapter.fragment.hasMediaEntry(adapter.fragment.currentPath + name)) {
                    addSong.add((String) item.getExtra());
                    MusicUtils.addToQueue(adapter.fragment.getActivity(), addSong);
                } else {
                    int songCount = pathIds.size();
                    for (String id : pathIds) {
                        songsList.add(MainActivity.itemMap.get(id));
                    }
                    MusicUtils.addToQueue(adapter.fragment.getActivity(), songsList);
                }
                break;
            case R.id.addToPlaylist:

                // No track or folder branch here: the picker always gets the itemMap values for
                // the set under path, as a Serializable extra.
                Intent playListIntent = new Intent(adapter.fragment.getActivity(), PlayListSelectionTest.class);

                int songCount = pathIds.size();
                for (String id : pathIds) {
                    songsList.add(MainActivity.itemMap.get(id));
                }

                playListIntent.putExtra("selectedIdList", songsList);
                adapter.fragment.startActivity(playListIntent);
                break;
            case R.id.cnt_mnu_share:
                ArrayList<String> shareIdList = new ArrayList();
                // Share sends the keys from getPathsUnder as they are, without the itemMap lookup
                // the other actions use.
                pathIds = adapter.fragment.getPathsUnder(path);
                for (String id : pathIds) {
                    shareIdList.add(id);
                }
                adapter.fragment.startActivity(MusicUtils.createShareIntent(shareIdList));
                break;

            case R.id.cnt_mnu_delete:
                // Nothing is deleted yet; FolderDeleteConfirmListener does the work if Yes is
                // tapped, reaching the adapter and row position through this listener.
                for (String id : pathIds) {
                    songsList.add(MainActivity.itemMap.get(id));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
                builder.setTitle(R.string.confirm_delete_text);
                builder.setMessage(R.string.delete_single_song_toast);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.yes_text, new FolderDeleteConfirmListener(FolderMenuListener.this, songsList));
                builder.setNegativeButton(R.string.no_text, new FolderCancelDeleteListener(FolderMenuListener.this));

                AlertDialog alert = builder.create();
                alert.show();

                break;
        }

        // Logging runs for every menu item; any exception from it is printed and swallowed so the
        // action already taken stands.
        try {
            com.crashlytics.android.answers.Answers
                    .getInstance()
                    .logCustom(new com.crashlytics.android.answers.CustomEvent("OF " + menuItem.toString())
                            .putCustomAttribute("Recycler Activity", adapter.activity.getLocalClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true for every item, marking the click as handled.
        return true;
    }
}
