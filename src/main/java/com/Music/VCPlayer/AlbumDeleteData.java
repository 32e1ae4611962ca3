/*
 * Bundles what the album-delete confirmation needs, so AlbumDeleteListener can act after the
 * dialog closes.
 */
package com.Music.VCPlayer;

import android.app.Activity;

/**
 * What AlbumDeleteListener needs to delete one album of an artist's album grid: the screen, the
 * album's id, the grid's adapter and the album's position in it.
 */
class AlbumDeleteData {
    final Activity activity;
    final Long albumId;
    final AlbumGridAdapter adapter;
    /**
     * The position as it was when the long press happened.
     */
    final int position;

    AlbumDeleteData(Activity activity, Long albumId, AlbumGridAdapter adapter, int position) {
        this.activity = activity;
        this.albumId = albumId;
        this.adapter = adapter;
        this.position = position;
    }
}
