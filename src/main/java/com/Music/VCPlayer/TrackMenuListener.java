/*
 * Handles the popup menu of one row in the now-playing list. It carries the row position, the
 * selected ids and the row's track, name and id, and each menu item acts on them. The items play
 * from that position, add to a playlist, edit tags, share the file, confirm deletion, queue next,
 * append to the queue or set a ringtone. After any item a custom analytics event is logged.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;

class TrackMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final NowPlayingAdapter adapter;
    final Activity activity;
    final int position;
    final ArrayList selectedIds;
    final Track track;
    final String songName;
    final String songId;

    TrackMenuListener(NowPlayingAdapter nowPlayingAdapter, Activity activity, int position, ArrayList selectedIds, Track track, String songName, String songId)
    {
        adapter = nowPlayingAdapter;
        this.activity = activity;
        this.position = position;
        this.selectedIds = selectedIds;
        this.track = track;
        this.songName = songName;
        this.songId = songId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Starts the shared queue at this row's position, then closes the current activity.
            case R.id.cnt_menu_play:
            {
                MusicUtils.playTracks(activity, PlaybackState.queue, position, false);
                activity.finish();
            }
            break;

            case R.id.addToPlaylist:
            {
                // Both the name and the full list of selected ids are passed to the playlist
                // screen.
                Intent intent = new Intent(activity, PlayListSelectionTest.class);
                intent.putExtra("songName", songName);
                intent.putExtra("selectedIdList", selectedIds);
                activity.startActivity(intent);
            }
            break;

            case R.id.cnt_mnu_edit:
            {
                Intent intent = new Intent(activity, EditInfoActivity.class);
                intent.putExtra("editSongId", songId);
                activity.startActivity(intent);
                MusicUtils.editCaller = activity;
            }
            break;

            case R.id.cnt_mnu_share:
            {
                // The share intent is built from a list of paths, which here holds only this
                // track's file.
                ArrayList paths = new ArrayList();
                paths.add(track.getPath());
                Intent shareIntent = MusicUtils.createShareIntent(paths);
                activity.startActivity(shareIntent);
            }
            break;

            // Nothing is deleted here; DeleteConfirmListener, run by the positive button, reads
            // this listener's selectedIds, activity, adapter and position.
            case R.id.cnt_mnu_delete:
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(R.string.confirm_delete_text);
                alertDialogBuilder.setMessage(R.string.delete_single_song_toast);
                alertDialogBuilder.setCancelable(true)
                        .setPositiveButton(R.string.yes_text, new DeleteConfirmListener(this))

                        .setNegativeButton(R.string.no_text, new CancelDeleteListener(this));

                alertDialogBuilder.create().show();
            }
            break;

            case R.id.cnt_menu_play_next:
            {
                // MusicUtils updates the playback queue, and the adapter's lists are changed below
                // to match it.
                MusicUtils.playNext(activity, selectedIds);
                // Inserted just after the current queue index. Both lists get
                // the same insert so they stay equal in length.
                adapter.tracks.add(PlaybackState.queueIndex + 1, track);
                adapter.displayed.add(PlaybackState.queueIndex + 1, track);
                adapter.notifyDataSetChanged();
            }
            break;

            case R.id.cnt_menu_add_queue:
            {
                MusicUtils.addToQueue(activity, selectedIds);
                // Appended at the end of both lists, so they stay equal in length.
                adapter.tracks.add(adapter.tracks.size(), track);
                adapter.displayed.add(adapter.displayed.size(), track);
                adapter.notifyDataSetChanged();
            }
            break;

            case R.id.cnt_set_ringtone:
                MusicUtils.setAsRingtone(track, activity);
                break;
        }
        // Analytics failures are caught and printed, so they cannot change the menu result.
        try {
            Answers.getInstance().logCustom(new CustomEvent("OF " + item.toString()).putCustomAttribute("Recycler Activity", adapter.activity.getLocalClassName()));
        } catch (Exception actionException) {
            actionException.printStackTrace();
        }

        // Returning true marks the click as handled for every item, including ids no case matches.
        return true;
    }
}
