/*
 * Search screen over the media library. Each query from SearchQueryListener calls runSearch, which
 * reads matching albums, artists and tracks in three queries. It then builds headers for the
 * non-empty sections and replaces the list's adapter with a new SectionedAdapter. The reason extra
 * is passed to that adapter to decide what a tapped track does.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Search over the media library: albums, artists and tracks whose names hold the typed text, in
 * three sections. Extra "reason": "general" (main screen, a track plays) or "cutter" (the cutter
 * list, a track opens the editor).
 */
public class SearchResultTestActivity extends AppCompatActivity implements IndexListener {
    String reason;
    SearchView searchView;
    RecyclerView recyclerView;
    SectionedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        reason = getIntent().getStringExtra("reason");
        // With no extra, the screen behaves as the main screen's search.
        if (reason == null) {
            reason = "general";
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        searchView = (SearchView) findViewById(R.id.search_view);
        // Opens with the text field expanded instead of as an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(ThemeColors.backgroundColor);
    }

    /**
     * Looks the text up in album, artist and track names and shows the sections that found any.
     */
    public void runSearch(String query) {
        // The text is passed as a bound argument, but any % or _ it holds still acts as a LIKE
        // wildcard. "rock" matches any name containing it, and the LIKE operator in SQLite ignores
        // ASCII case.
        String[] args = {"%" + query + "%"};

        ArrayList albums = new ArrayList();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "album", "artist", "numsongs", "album_art"}, "album LIKE ?", args, "album COLLATE NOCASE ASC");
        while (cursor != null && cursor.moveToNext()) {
            // The Album takes its position in the list, then id, album, artist, album_art (column
            // 4) and numsongs (column 3), in that order, so the columns are not read in query
            // order.
            albums.add(new Album(albums.size(), cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getInt(3)));
        }
        MusicUtils.closeCursor(cursor);

        ArrayList artists = new ArrayList();
        cursor = getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "artist", "number_of_tracks", "number_of_albums"}, "artist LIKE ?", args, "artist COLLATE NOCASE ASC");
        while (cursor != null && cursor.moveToNext()) {
            // The album count (column 3) is passed before the track count (column 2).
            artists.add(new CollectionEntry(artists.size(), cursor.getLong(0), cursor.getString(1), cursor.getInt(3), cursor.getInt(2)));
        }
        MusicUtils.closeCursor(cursor);

        ArrayList tracks = new ArrayList();
        ArrayList trackIds = new ArrayList();
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist", "duration", "_data", "album_id", "artist_id"},
                DurationFilters.getDurationClauseForTracks() + " AND title LIKE ?", args, "title COLLATE NOCASE ASC");
        while (cursor != null && cursor.moveToNext()) {
            Track track = new Track(tracks.size(), cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    MusicUtils.formatDuration(cursor.getLong(3)), cursor.getString(4));
            track.setAlbumId(cursor.getString(5));
            track.setArtistId(cursor.getString(6));
            tracks.add(track);
            // trackIds is kept in the same order as tracks, one id per row.
            trackIds.add(track.getId());
        }
        MusicUtils.closeCursor(cursor);

        // One header per section that has rows; its index is the number of rows before it.
        ArrayList labels = new ArrayList();
        // With 2 albums, no artists and 5 tracks, there are two headers: Albums at 0 and Tracks at
        // 2.
        if (albums.size() > 0)
            labels.add(new IndexedLabel(0, getString(R.string.albums)));
        if (artists.size() > 0)
            labels.add(new IndexedLabel(albums.size(), getString(R.string.artists)));
        if (tracks.size() > 0)
            labels.add(new IndexedLabel(albums.size() + artists.size(), getString(R.string.tracks)));

        // A new adapter is built for every search, and this activity is its IndexListener.
        adapter = new SectionedAdapter(this, R.layout.search_section_header, R.id.section_title, reason,
                tracks, trackIds, artists, albums, this);
        adapter.setItems((IndexedLabel[]) labels.toArray(new IndexedLabel[labels.size()]));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Search results take taps only; they offer no multi-selection.
     */
    @Override
    public void onIndexChanged(int i) {
    }

    @Override
    public boolean canSelectIndex(int i) {
        // No row can be selected here.
        return false;
    }
}
