/*
 * Loads every track from the media cursor off the main thread into the fragment's song list and
 * the session-wide lists, then shows either the song list or an empty message. onPreExecute shows
 * a tinted loading clock on the main thread, loadTracks runs in the background and fills the
 * fragment's fields, and onTracksLoaded hides the clock and builds the adapter. When the playback
 * queue is empty, the load also seeds PlaybackState and loads the first song. The fragment's
 * per-row fields are scratch state that readSongFromCursor fills before each Track is built.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class LoadTracksTask extends AsyncTask<Void, Void, Void> {

    final SongsFragment fragment;

    LoadTracksTask(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Delegates to loadTracks, which always returns null.
        return loadTracks(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread once loadTracks has returned.
        onTracksLoaded(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The clock view is looked up here, so it is set before onTracksLoaded hides it.
        fragment.loadingClock = (ImageView) fragment.rootView.findViewById(R.id.loading_clock);
        fragment.loadingClock.setVisibility(View.VISIBLE);
        Drawable d = fragment.getResources().getDrawable(R.drawable.clock);
        // SRC_ATOP tints only the drawable's opaque pixels with the theme's primary text colour.
        d.setColorFilter(ThemeColors.primaryTextColor, PorterDuff.Mode.SRC_ATOP);
        fragment.loadingClock.setImageDrawable(d);
    }

    protected Void loadTracks(Void... params) {
        fragment.startTime = System.nanoTime();
        // A null cursor loads nothing, leaves cursorCount at 0 and so sets noSongs below.
        Cursor cursor = CursorFactory.getCursorForType(fragment.getContext(), "tracks");
        int cursorCount = 0;

        if (cursor != null) {
            Log.i("PiPowerShare", "Adding track objects to adapter in First Fragment");
            while (cursor.moveToNext()) {
                try {
                    // Rows that fail the null check or throw are skipped without notice.
                    // cursorCount counts only accepted rows, so Track indices run 0, 1, 2 with
                    // no gaps.
                    if (fragment.readSongFromCursor(cursor)) {

                        // The Track takes the values that readSongFromCursor just left in the
                        // fragment's fields, so the read must come first on each row.
                        Track item = new Track(cursorCount, fragment.songId, fragment.title, fragment.artist, fragment.duration, fragment.dataPath);
                        item.setAlbumId(fragment.albumId);
                        item.setArtistId(fragment.artistId);
                        fragment.songs.add(item);

                        // sessionList and albumArtCache are keyed by song id and are reset in
                        // onCreateView before this task starts.
                        MainActivity.sessionList.add(fragment.songId);
                        MainActivity.albumArtCache.put(fragment.songId, item);
                        cursorCount++;
                    }
                } catch (Exception e) {
                }
            }
            MusicUtils.closeCursor(cursor);
        }

        if (cursorCount > 0) {
            // Playback state is seeded only when the queue is empty. Queue and history both get
            // the full track list in cursor order, the index goes to 0, shuffle and repeat are
            // turned off, and the first track is loaded.
            if (MainActivity.queueEmpty) {
                Log.d("FirstFragment", "MainActivity.isNowPlayEmpty is true");
                Log.d("FirstFragment", "Setting the audioPlayer to the first Track");
                PlaybackState.queueIndex = 0;

                // initialize session lists
                PlaybackState.queue = new ArrayList<>();
                PlaybackState.history = new ArrayList<>();
                PlaybackState.queue.addAll(MainActivity.sessionList);
                PlaybackState.history.addAll(PlaybackState.queue);
                PlaybackState.shuffleEnabled = false;
                PlaybackState.repeatMode = 0;

                MainActivity.queueEmpty = false;

                try {
                    // The id must parse as a long. A failure is only logged, and nowPlayingChanged is
                    // still set.
                    String trackID = (String) MainActivity.sessionList.get(0);
                    Context applicationContext = fragment.getActivity().getApplicationContext();

                    PlayHelperFunctions.setSong(applicationContext, PlayHelperFunctions.getTrack(applicationContext, Long.parseLong(trackID)), 1);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("Initialization error", "Exception setting the first track to audio player.");
                }

                MainActivity.nowPlayingChanged = true;
            }
            // loadedTime is set only when at least one track loaded; the empty branch leaves it as
            // it was.
            fragment.loadedTime = System.nanoTime();
        } else {
            // noSongs tells onTracksLoaded to show the sorry message instead of the list.
            fragment.noSongs = true;
        }
        return null;
    }

    protected void onTracksLoaded(Void aVoid) {
        // super.onPostExecute is called here because the overridden onPostExecute delegates to
        // this method.
        super.onPostExecute(aVoid);
        fragment.loadingClock.setVisibility(View.GONE);
        if (!fragment.noSongs) {
            // refreshAdapter builds the adapter only while the fragment is added, but the fast
            // scroller is wired either way.
            fragment.refreshAdapter();
            fragment.setupFastScroller(fragment.rootView);
        }
        else {
            fragment.sorryMessage.setVisibility(View.VISIBLE);
            fragment.sorryMessage.setTextColor(ThemeColors.primaryTextColor);
            fragment.recyclerView.setVisibility(View.GONE);
        }
        fragment.endTime = System.nanoTime();
    }
}
