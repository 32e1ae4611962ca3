/*
 * Acts on one item of an artist's popup menu, using the artist id, name and list position fixed
 * when showArtistMenu built it. Play, queue, play-next, add-to-playlist and share go to MusicUtils
 * with the collection type "artist"; edit opens MusicUtils.openArtistEditor with the id and name.
 * Delete opens a cancelable confirmation dialog whose two button listeners are built with this
 * object, so they can read its fields.
 */
package com.Music.VCPlayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

class ArtistMenuItemListener implements PopupMenu.OnMenuItemClickListener{

    final ArtistAdapter owner;
    final Activity activity;
    final Long artistId;
    final String artistName;
    final int position;

    ArtistMenuItemListener(ArtistAdapter owner, Activity activity, Long artistId, String artistName, int position) {
        this.owner = owner;
        this.activity = activity;
        this.artistId = artistId;
        this.artistName = artistName;
        this.position = position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cnt_menu_play:
                MusicUtils.playCollection(activity, artistId, "artist", false);
                break;
            case R.id.addToPlaylist:
                activity.startActivity(MusicUtils.createAddToPlaylistIntent(activity, artistId, "artist"));
                break;
            case R.id.cnt_mnu_edit:
                // Unlike the album listener, edit goes through the artist editor rather than
                // editCollection.
                MusicUtils.openArtistEditor(this.artistId, this.artistName, activity);
                break;
            case R.id.cnt_mnu_share:
                activity.startActivity(MusicUtils.createCollectionShareIntent(activity, artistId, "artist"));
                break;
            case R.id.cnt_mnu_delete:
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.confirm_delete_text);
                builder.setMessage(R.string.delete_artist_question);
                builder.setCancelable(true);
                // DeleteArtistListener receives this object, and with it the artist id, position
                // and adapter held here.
                builder.setPositiveButton(R.string.yes_text ,new DeleteArtistListener(this));
                builder.setNegativeButton(R.string.no_text, new CancelArtistDeleteListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.cnt_menu_play_next:
                MusicUtils.playCollectionNext(activity, artistId, "artist");
                break;
            case R.id.cnt_menu_add_queue:
                MusicUtils.queueCollection(activity, artistId, "artist");
                break;
        }
        // true for every item, matched or not, so the menu counts each click as handled.
        return true;
    }

}
