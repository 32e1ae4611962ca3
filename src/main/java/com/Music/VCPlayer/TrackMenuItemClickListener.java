/*
 * Carries one track's data from showTrackMenu to the popup's actions, and the delete listeners
 * read its fields back when the dialog is answered.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * Handles the per-track popup menu. selectedIds here is the one-track list built by showTrackMenu;
 * adapter.trackIds is the adapter's full list.
 */
class TrackMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final TrackAdapter adapter;
    final Activity activity;
    final int position;
    final ArrayList selectedIds;
    final String songName;
    final String trackId;
    final Track track;

    TrackMenuItemClickListener(TrackAdapter adapter, Activity activity, int position, ArrayList selectedIds, String songName, String trackId, Track track)
    {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.selectedIds = selectedIds;
        this.songName = songName;
        this.trackId = trackId;
        this.track = track;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.cnt_menu_play:
                // Plays the full list from the position found by indexOf, so it starts at this
                // track only if trackIds lines up with tracks.
                MusicUtils.playTracks(activity, adapter.trackIds, position, false);
                break;
            case R.id.addToPlaylist:
                Intent playlistIntent = new Intent(activity, PlayListSelectionTest.class);
                playlistIntent.putExtra("songName", songName);
                // The one-id list and the song name go to the playlist picker.
                playlistIntent.putExtra("selectedIdList", selectedIds);
                activity.startActivity(playlistIntent);
                break;
            case R.id.cnt_mnu_edit:
                Intent editIntent = new Intent(activity, EditInfoActivity.class);
                editIntent.putExtra("editSongId", trackId);
                activity.startActivity(editIntent);
                // editCaller is set after the editor activity starts.
                MusicUtils.editCaller = activity;
                break;

            case R.id.cnt_mnu_share:
                // The share intent takes a list of paths; here it holds only this track's file.
                ArrayList location = new ArrayList<>();
                location.add(track.getPath());
                activity.startActivity(MusicUtils.createShareIntent(location));
                break;
            case R.id.cnt_mnu_delete:
                AlertDialog.Builder deleteDialogue = new AlertDialog.Builder(activity);
                deleteDialogue.setTitle(R.string.confirm_delete_text);
                deleteDialogue.setMessage(R.string.delete_single_song_toast);
                deleteDialogue.setCancelable(true);
                // "Yes" runs ConfirmTrackDeleteListener, which reads this object's activity, ids,
                // adapter and position; "No" only cancels.
                deleteDialogue.setPositiveButton(R.string.yes_text, new ConfirmTrackDeleteListener(this));
                deleteDialogue.setNegativeButton(R.string.no_text, new CancelTrackDeleteListener(this));
                deleteDialogue.create().show();
                break;
            case R.id.cnt_menu_play_next:
                // selectedIds holds one id, so this queues just this track to play next.
                MusicUtils.playNext(activity, selectedIds);
                break;
            case R.id.cnt_menu_add_queue:
                MusicUtils.addToQueue(activity, selectedIds);
                break;
            case R.id.cnt_set_ringtone:
                MusicUtils.setAsRingtone(track, activity);
                break;
        }
        // Returns true for every item id, including ids with no case here.
        return true;
    }
}
