/*
 * Acts on one item of an album's popup menu, using the album id, name and list position fixed when
 * showAlbumMenu built it. Play, queue, play-next, add-to-playlist and share go to MusicUtils with
 * the collection type "album"; edit passes the id and name. Delete opens a cancelable confirmation
 * dialog whose buttons get this listener, so they can read its fields.
 */
package com.Music.VCPlayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

class AlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final AlbumAdapter2 owner;
    final Activity activity;
    final Long albumId;
    final String albumName;
    final int position;

    AlbumMenuItemListener(AlbumAdapter2 owner, Activity activity, Long albumId, String albumName, int position) {
        this.owner = owner;
        this.activity = activity;
        this.albumId = albumId;
        this.albumName = albumName;
        this.position = position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cnt_menu_play:
                MusicUtils.playCollection(activity, albumId, "album", false);
                break;
            case R.id.addToPlaylist:
                activity.startActivity(MusicUtils.createAddToPlaylistIntent(activity, albumId, "album"));
                break;
            case R.id.cnt_mnu_edit:
                MusicUtils.editCollection(this.albumId, this.albumName, activity);
                break;
            case R.id.cnt_mnu_share:
                activity.startActivity(MusicUtils.createCollectionShareIntent(activity, albumId, "album"));
                break;
            case R.id.cnt_mnu_delete:
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.confirm_delete_text);
                builder.setMessage(R.string.delete_album_question);
                builder.setCancelable(true);
                // Only this button deletes; dismissing the dialog or pressing No leaves the album
                // untouched.
                builder.setPositiveButton(R.string.yes_text, new AlbumDeleteConfirmListener(this));
                builder.setNegativeButton(R.string.no_text, new AlbumDeleteCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.cnt_menu_play_next:
                MusicUtils.playCollectionNext(activity, albumId, "album");
                break;
            case R.id.cnt_menu_add_queue:
                MusicUtils.queueCollection(activity, albumId, "album");
                break;
        }
        // true is returned for every item, including ids that no case matches, so the menu treats
        // each click as handled.
        return true;
    }

}
