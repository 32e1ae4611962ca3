/*
 * Builds a song list screen from the launching intent: onCreate reads the collection type and id,
 * loadSongs resolves the ids into Tracks, and the same songs and items lists are handed to
 * SongsAdapter. Header art is fetched with Glide into one of two reveal targets, an artist also
 * gets a horizontal album strip, and a banner is shown under the launch-count rule. Selection runs
 * through IndexListener: canSelectIndex opens the action mode on demand, and both callbacks lead
 * into toggleSelection, which closes the mode when the count drops to zero.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The songs of one collection, named by the extra "X": Album, Artist, Genre or PlayList (with its
 * "id"), or the built-in MostPlayed, RecentlyAdded and RecentlyPlayed lists. "title" names it.
 * Header art with a reveal, Play all, multi-select, and for an artist the grid of its albums.
 */
public class SongsUnderTest extends AppCompatActivity implements IndexListener {

    /**
     * Song ids in list order; items holds the Track of each, at the same index.
     */
    ArrayList songs;
    ArrayList items;
    SongsAdapter adapter;
    /**
     * Set by canSelectIndex; while it is null, row taps reported to onIndexChanged change nothing.
     */
    ActionMode actionMode;
    private SongsActionCallback actionCallback;
    View headerView;
    /**
     * Header height from its layout params, captured in onCreate before anything here resizes the
     * header.
     */
    int originalHeight;
    ImageView coverView;
    RecyclerView listView;
    FloatingActionButton fab;
    int adHeight;
    AlbumGridAdapter albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_under_test);
        String type = getIntent().getStringExtra("X");
        // Defaults to -1 when the extra is absent; the built-in lists ignore it, and the other
        // types pass it to the cursor queries.
        long id = getIntent().getLongExtra("id", -1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.outerWindow).setBackgroundColor(ThemeColors.backgroundColor);

        headerView = findViewById(R.id.songsHeader);
        originalHeight = headerView.getLayoutParams().height;
        coverView = (ImageView) findViewById(R.id.songsCover);
        listView = (RecyclerView) findViewById(R.id.songsRecycler);
        fab = (FloatingActionButton) findViewById(R.id.fabButton);
        fab.setOnClickListener(new PlayAllClickListener(this));
        actionCallback = new SongsActionCallback(this);

        songs = new ArrayList();
        items = new ArrayList();
        // Must run before the adapter is built and before the empty check and header art below,
        // since all of them read items.
        loadSongs(type, id);
        adapter = new SongsAdapter(this, items, songs, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // The adapter is still installed when the list is empty; the themed message is shown
        // alongside it.
        if (items.isEmpty()) {
            TextView sorryMessage = (TextView) findViewById(R.id.sorryMessage);
            sorryMessage.setVisibility(View.VISIBLE);
            sorryMessage.setTextColor(ThemeColors.primaryTextColor);
        }

        // The album's own art, else that of the first song's album; it is revealed once loaded.
        String albumKey = "Album".equals(type) ? String.valueOf(id)
                : items.isEmpty() ? null : ((Track) items.get(0)).getAlbumArtSavePath();
        // findAlbumArt is only called when there is a key; the placeholder shows until the load
        // ends, and the error drawable replaces it if the load fails.
        String artPath = albumKey == null ? null : MusicUtils.findAlbumArt(albumKey, this);
        // Albums and every other type use different reveal targets; both receive the activity and
        // coverView.
        if ("Album".equals(type)) {
            Glide.with(this).load(Uri.parse("file://" + artPath)).asBitmap()
                    .placeholder(R.drawable.music_default).error(R.drawable.music_default)
                    .into(new RevealBitmapTarget(this, coverView));
        } else {
            Glide.with(this).load(Uri.parse("file://" + artPath)).asBitmap()
                    .placeholder(R.drawable.music_default).error(R.drawable.music_default)
                    .into(new RevealBitmapTargetB(this, coverView));
        }

        // Only artists get the album strip, built from a second cursor after the songs are loaded.
        if ("Artist".equals(type)) {
            showArtistAlbums(id);
        }

        // Banner as on the main screen: once the free launches are used and ads are not removed.
        AdView adView = (AdView) findViewById(R.id.songsAdView);
        if (!PlayerSettings.hideCombo && PlayerSettings.tempIndex >= PlayerSettings.maxRecent) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
            adView.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener2(this, adView));
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects raw ids from one of three sources, then resolves each one through
     * MusicUtils.getTrackById. MostPlayed and RecentlyPlayed come from PlayHistory, RecentlyAdded
     * from MusicUtils, and any other type from a child cursor whose column 0 holds the song id. A
     * null source leaves the list empty rather than failing. Example: ids 12, 40, 7 where 40 no
     * longer resolves give songs 12 and 7, and items holds their two Tracks in that order.
     */
    private void loadSongs(String type, long id) {
        ArrayList ids = new ArrayList();
        if ("MostPlayed".equals(type) || "RecentlyPlayed".equals(type)) {
            ArrayList custom = (ArrayList) PlayHistory.create(getApplicationContext()).getCustomPlaylistIds(type);
            if (custom != null) {
                ids.addAll(custom);
            }
        } else if ("RecentlyAdded".equals(type)) {
            ArrayList recent = (ArrayList) MusicUtils.getRecentlyAddedIds(this);
            if (recent != null) {
                ids.addAll(recent);
            }
        } else {
            Cursor cursor = CursorFactory.getChildCursor(this, id, type);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
                // Closed as soon as the ids are copied; only the id list outlives it.
                MusicUtils.closeCursor(cursor);
            }
        }
        for (Object songId : ids) {
            Track track = MusicUtils.getTrackById(String.valueOf(songId), this);
            // Ids the library no longer knows are left out, so songs and items stay parallel.
            if (track != null) {
                songs.add(track.getId());
                items.add(track);
            }
        }
    }

    /**
     * Reads the artist's albums and shows them in albumGrid, a horizontal strip that stays hidden
     * for other types. Each Album gets its position in the list as its first argument, then cursor
     * columns 0, 1, 2, 4 and 3 in that order. A null cursor still shows the strip, empty.
     */
    private void showArtistAlbums(long artistId) {
        ArrayList albums = new ArrayList();
        Cursor cursor = CursorFactory.getArtistAlbumsCursor(this, artistId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                albums.add(new Album(albums.size(), cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getInt(3)));
            }
            MusicUtils.closeCursor(cursor);
        }
        RecyclerView albumGrid = (RecyclerView) findViewById(R.id.albumGrid);
        albumGrid.setVisibility(View.VISIBLE);
        albumGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new AlbumGridAdapter(this, albums);
        albumGrid.setAdapter(albumAdapter);
    }

    @Override
    public void onIndexChanged(int position) {
        // Taps change the selection only while the selection mode is open.
        if (actionMode != null) {
            toggleSelection(position);
        }
    }

    @Override
    public boolean canSelectIndex(int position) {
        // The first selecting gesture opens the action mode and later ones reuse it; returning
        // true reports the gesture as handled.
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionCallback);
        }
        toggleSelection(position);
        return true;
    }

    /**
     * Flips one row in the adapter and brings the action mode in line with it. When nothing is
     * left selected the mode is finished; otherwise the title becomes the count followed by the
     * selected-items text (3 rows give "3" plus that string), and invalidate lets the callback
     * refresh its menu.
     */
    private void toggleSelection(int position) {
        adapter.toggle(position);
        int count = adapter.getSelectedCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count) + getString(R.string.n_items_selected_toast));
            actionMode.invalidate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this screen, returning to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
