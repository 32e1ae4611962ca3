/*
 * Handles the item picked in an album row's popup menu. AlbumAdapter3.showContextMenu builds it
 * with the album's id, name and list index. Each case passes albumId and the type string album to
 * MusicUtils, and starts the intent when one is returned. Delete opens a confirmation dialog, and
 * its buttons receive this listener and read its fields. Afterwards the choice is logged as an
 * analytics event, and true is returned for every item.
 */
package com.Music.VCPlayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

class AlbumMenuListener implements PopupMenu.OnMenuItemClickListener {
    final AlbumAdapter3 adapter;
    final Activity activity;
    final Long albumId;
    final String albumName;
    /**
     * Index from albums.indexOf taken when the menu opened. DeleteAlbumConfirmListener passes it
     * to removeAlbum, which ignores -1.
     */
    final int position;

    AlbumMenuListener(AlbumAdapter3 adapter, Activity activity, Long albumId, String albumName, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.albumId = albumId;
        this.albumName = albumName;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.cnt_menu_play://Play

                MusicUtils.playCollection(activity, albumId, "album", false);
                break;

            case R.id.addToPlaylist://add to playList
                // Add to playlist and share build their intents in MusicUtils from albumId, and
                // this listener only starts them.
                Intent plIntent = MusicUtils.createAddToPlaylistIntent(activity, albumId, "album");
                activity.startActivity(plIntent);
                break;

            case R.id.cnt_mnu_edit://Edit

                MusicUtils.editCollection(albumId, albumName, activity);
                break;

            case R.id.cnt_mnu_share://Share
                Intent shareIntent = MusicUtils.createCollectionShareIntent(activity, albumId, "album");
                activity.startActivity(shareIntent);
                break;

            case R.id.cnt_mnu_delete://Delete
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                // set title
                alertDialogBuilder.setTitle(R.string.confirm_delete_text);

                // set dialog message
                alertDialogBuilder.setMessage(R.string.delete_album_question);
                // A back press or a tap outside the dialog dismisses it without calling either
                // listener.
                alertDialogBuilder.setCancelable(true);
                // On confirm, every track file of albumId is deleted, and then the row at position
                // is removed from adapter.
                alertDialogBuilder.setPositiveButton(R.string.yes_text, new DeleteAlbumConfirmListener(this));

                alertDialogBuilder.setNegativeButton(R.string.no_text, new CancelAlbumDeleteListener(this));
                // create alert dialog
                AlertDialog albumDeleteAlertDialog = alertDialogBuilder.create();
                // show it
                albumDeleteAlertDialog.show();

                break;

            case R.id.cnt_menu_play_next://Play next
                MusicUtils.playCollectionNext(activity, albumId, "album");
                break;

            case R.id.cnt_menu_add_queue://Add to queue
                MusicUtils.queueCollection(activity, albumId, "album");
                break;

            default:
                break;
        }

        // Track event
        try {
            // The event name is OF followed by the item's text, tagged with the adapter activity's
            // class name. Any exception is printed and swallowed.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(
                    new com.crashlytics.android.answers.CustomEvent("OF " + menuItem.toString())
                            .putCustomAttribute("Recycler Activity", (adapter.activity.getLocalClassName())));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned for every item id, so the menu treats each click as consumed.
        return true;
    }
}
