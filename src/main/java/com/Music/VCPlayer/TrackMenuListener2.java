/*
 * Handles the item picked in a track row's popup menu. SongsAdapter.showContextMenu builds it with
 * one track's id, name, Track object and position in songIds. Each case passes these values to
 * MusicUtils or starts an activity. Delete instead opens a confirmation dialog, and its buttons
 * receive this listener and read its fields. After the switch, every choice, unknown ids included,
 * is logged as an analytics event, and the method returns true.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

class TrackMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    final SongsAdapter adapter;
    final Activity activity;
    /**
     * One-element id list from showContextMenu. DeleteTrackConfirmListener iterates it, and play
     * next and add to queue receive it as is.
     */
    final ArrayList selectedIds;
    /**
     * Index of songId in adapter.songIds at the moment the menu was opened.
     */
    final int position;
    final Track track;
    final String songName;
    final String songId;

    TrackMenuListener2(SongsAdapter adapter, Activity activity, int pos, ArrayList selectedIds, String songName, String songId, Track track) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = pos;
        this.selectedIds = selectedIds;
        this.songName = songName;
        this.songId = songId;
        this.track = track;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.cnt_menu_play://Play

                // Passes the adapter's whole songIds list and position, so playback starts at this
                // track within the full list rather than playing it alone.
                MusicUtils.playTracks(activity, adapter.songIds, position, false);
                break;

            case R.id.addToPlaylist://add to playList
                Intent plIntent = new Intent(activity, PlayListSelectionTest.class);
                plIntent.putExtra("songName", songName);
                // The id list is sent as an extra under selectedIdList, next to the song name.
                plIntent.putExtra("selectedIdList", selectedIds);
                activity.startActivity(plIntent);
                break;

            case R.id.cnt_mnu_edit://Edit

                Intent editIntent = new Intent(activity, EditInfoActivity.class);
                editIntent.putExtra("editSongId", songId);
                activity.startActivity(editIntent);

                // Records this activity in MusicUtils.editCaller once the edit screen has
                // been started.
                MusicUtils.editCaller = activity;
                break;

            case R.id.cnt_mnu_share://Share
                ArrayList<String> sharePathList = new ArrayList<String>();
                // Share sends the track's file path, not its id.
                sharePathList.add(track.getPath());
                Intent shareIntent = MusicUtils.createShareIntent(sharePathList);
                activity.startActivity(shareIntent);
                break;

            case R.id.cnt_mnu_delete://Delete
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                // set title
                alertDialogBuilder.setTitle(R.string.confirm_delete_text);

                // set dialog message
                alertDialogBuilder.setMessage(R.string.delete_single_song_toast);
                // A back press or a tap outside the dialog dismisses it without calling either
                // listener.
                alertDialogBuilder.setCancelable(true);
                // On confirm, each id in selectedIds is deleted and the matching row is removed
                // from this.adapter.
                alertDialogBuilder.setPositiveButton(R.string.yes_text, new DeleteTrackConfirmListener(this));

                alertDialogBuilder.setNegativeButton(R.string.no_text, new CancelTrackDeleteListener2(this));
                // create alert dialog
                AlertDialog trackDeleteAlertDialog = alertDialogBuilder.create();
                // show it
                trackDeleteAlertDialog.show();
                break;

            case R.id.cnt_menu_play_next://Play next
                MusicUtils.playNext(activity, selectedIds);
                break;

            case R.id.cnt_menu_add_queue://Add to queue
                MusicUtils.addToQueue(activity, selectedIds);
                break;

            case R.id.cnt_set_ringtone:
                // Ringtone is the only case that passes the Track object itself.
                MusicUtils.setAsRingtone(track, activity);
                break;

            default:
                break;
        }

        // Track event
        try {
            // The event name is OF followed by the menu item's text, tagged with the adapter
            // activity's class name. A thrown exception is only printed, so it does not leave
            // onMenuItemClick.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(
                    new com.crashlytics.android.answers.CustomEvent("OF " + menuItem.toString())
                            .putCustomAttribute("Recycler Activity", (adapter.activity.getLocalClassName())));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned for every item id, so each click counts as consumed.
        return true;
    }
}
