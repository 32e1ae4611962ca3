/*
 * Loads albums off the main thread for AlbumListFragment. onPreExecute shows a tinted loading
 * clock. doInBackground walks the album cursor and appends an Album for each row that readAlbum
 * accepts. onPostExecute hides the clock and then either fills the recycler or shows the empty
 * message. Rows pass through the fragment's shared scratch fields, so reading a row and building
 * its Album have to happen together.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {
    final AlbumListFragment fragment;

    LoadAlbumsTask(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadAlbums();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showResults(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingClock = (ImageView) fragment.rootView.findViewById(R.id.loading_clock);
        fragment.loadingClock.setVisibility(View.VISIBLE);

        Drawable clock = fragment.getResources().getDrawable(R.drawable.clock);
        clock.setColorFilter(ThemeColors.highlightColor, PorterDuff.Mode.SRC_ATOP);
        fragment.loadingClock.setImageDrawable(clock);
    }

    protected Void loadAlbums(Void... voids) {
        Cursor cursor = CursorFactory.getCursorForType(fragment.getContext(), "albums");
        // Counts only accepted rows, so albums are numbered 0, 1, 2 and so on with no gaps even
        // when rows are skipped.
        int index = 0;
        // A null cursor leaves index at 0, which gives the same empty message as a library with no
        // albums.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (!fragment.readAlbum(cursor)) {
                    continue;
                }
                Album album = new Album(index, fragment.albumId, fragment.albumName, fragment.artist, fragment.albumArt, fragment.numSongs);
                // The list reaches an adapter only in onPostExecute, after this loop has finished.
                fragment.albums.add(album);
                index += 1;
            }
            MusicUtils.closeCursor(cursor);
        }
        if (index == 0) {
            fragment.noAlbums = true;
        }
        return null;
    }

    protected void showResults(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.loadingClock.setVisibility(View.GONE);
        // noAlbums decides between the list with its fast scroller and the empty message with the
        // recycler hidden.
        if (!fragment.noAlbums) {
            fragment.populateAdapter();
            fragment.setupFastScroller(fragment.rootView);
        } else {
            fragment.emptyMessage.setVisibility(View.VISIBLE);
            fragment.emptyMessage.setTextColor(ThemeColors.highlightColor);
            fragment.recycler.setVisibility(View.GONE);
        }
    }
}
