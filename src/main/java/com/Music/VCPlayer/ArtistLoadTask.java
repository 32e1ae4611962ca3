/*
 * Loads the artist list off the UI thread. doInBackground appends one CollectionEntry per named
 * artist to fragment.artists. onPostExecute, running on the UI thread, then chooses between the
 * empty message and the adapter with its fast scroller. The fragment's list must be ready before
 * execute() and should not be read until onPostExecute.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

/**
 * Reads the artists in the background, then shows them with the fast scroller, or the empty
 * message when there are none.
 */
class ArtistLoadTask extends AsyncTask<Void, Void, Void> {
    final ArtistsFragment fragment;

    ArtistLoadTask(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Each artist is a CollectionEntry: list index, artist id, name, album count, track count.
        Cursor cursor = CursorFactory.getCursorForType(fragment.getContext(), "artists");
        // Counts only the rows that are kept. For rows A, null, B the indices become 0 and 1, so
        // they stay contiguous.
        int index = 0;
        // A null cursor leaves the list empty, which shows the empty message.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                if (name == null) {
                    continue;
                }
                long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Artists._ID));
                int albums = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                int tracks = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
                fragment.artists.add(new CollectionEntry(index, artistId, name, albums, tracks));
                index++;
            }
            // Closed only when non-null, after every row has been read.
            MusicUtils.closeCursor(cursor);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragment.artists.isEmpty()) {
            fragment.emptyMessage.setVisibility(View.VISIBLE);
            fragment.emptyMessage.setTextColor(ThemeColors.highlightColor);
            fragment.recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter is built only once there is data, and the fast scroller is attached
            // after it.
            fragment.setupAdapter();
            fragment.setupFastScroller(fragment.rootView);
        }
    }
}
