/*
 * Checks how the app reads the device's media library through CursorFactory and writes playlists
 * through MusicUtils, over songs that Host adds before each test. It also checks that the main
 * screen's Tracks tab lists those songs. setUp installs Host, adds four songs and fixes the sort
 * to title ascending, so every test starts from the same rows and the same order; tearDown resets
 * Host. The column helper flattens a cursor into strings and closes it. The id helper looks a song
 * up by its file path to get the _id that the playlist and child-cursor checks build on.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.Music.VCPlayer.host.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's media library as the app reads and writes it (CursorFactory, the playlist helpers), and the start. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    Context context;
    /**
     * Files of the three songs long enough to be listed; id() turns each into its library id.
     */
    File road, water, train;

    @Before
    public void setUp() throws Exception {
        Host.install();
        context = RuntimeEnvironment.getApplication();
        road = Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
        water = Host.addSong("Rock", "Anna Berg", "First Light", "Open Water", 20);
        train = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Late Train", 16);
        // A short clip, left out of the song lists by the minimum length (10 s).
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Intro", 3);
        // These settings are static and outlive a test, so they are set again here. A test that
        // switches to Duration/DESC then cannot change the order the next test sees.
        PlayerSettings.sortBy = "Title";
        PlayerSettings.sortDirection = "ASC";
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** One column of every row, as text ("a/b" for two columns). */
    static List<String> column(Cursor cursor, String... names) {
        List<String> out = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The first name starts the row and each further column is added after a slash, so
            // "title", "duration" gives "Open Water/20000".
            String row = cursor.getString(cursor.getColumnIndexOrThrow(names[0]));
            for (int i = 1; i < names.length; i++) {
                row += "/" + cursor.getString(cursor.getColumnIndexOrThrow(names[i]));
            }
            out.add(row);
        }
        // The cursor is closed once read, so every call needs a fresh cursor.
        cursor.close();
        return out;
    }

    long id(File song) {
        // Only the first matching row is read, and the path must be in the library for getLong to
        // find a row; the seeded paths are all different.
        Cursor cursor = CursorFactory.getTrackCursorByPath(context, song.getPath());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        cursor.close();
        return id;
    }

    @Test
    public void cursorFactoryReturnsTheLibraryInTheAskedOrder() {
        assertEquals(List.of("Late Train", "Morning Road", "Open Water"),
                column(CursorFactory.getCursorForType(context, "tracks"), "title"));
        // Durations come back in milliseconds: the 20 s passed to addSong reads as 20000. The 3 s
        // clip stays out of this list too.
        PlayerSettings.sortBy = "Duration";
        PlayerSettings.sortDirection = "DESC";
        assertEquals(List.of("Open Water/20000", "Late Train/16000", "Morning Road/12000"),
                column(CursorFactory.getTracksCursor(context), "title", "duration"));

        // Album and artist rows count the clip. Blue Rooms holds Late Train and Intro, so Carl
        // Dunn shows 2 tracks even though only Late Train is long enough to be listed.
        assertEquals(List.of("Blue Rooms/Carl Dunn/2", "First Light/Anna Berg/2"),
                column(CursorFactory.getCursorForType(context, "albums"), "album", "artist", "numsongs"));
        assertEquals(List.of("Anna Berg/2/1", "Carl Dunn/2/1"),
                column(CursorFactory.getCursorForType(context, "artists"), "artist", "number_of_tracks", "number_of_albums"));
        Cursor genres = CursorFactory.getCursorForType(context, "genres");
        assertEquals(List.of("Jazz", "Rock"), column(genres, "name"));

        // Late Train's album_id and artist_id feed the child queries below. Each child list holds
        // only Late Train because the clip is filtered by length there.
        Cursor track = CursorFactory.getTrackCursorById(context, id(train));
        track.moveToFirst();
        long album = track.getLong(track.getColumnIndexOrThrow("album_id"));
        long artist = track.getLong(track.getColumnIndexOrThrow("artist_id"));
        track.close();
        assertEquals(List.of("Late Train"), column(CursorFactory.getChildCursor(context, album, "album"), "title"));
        assertEquals(List.of("Late Train"), column(CursorFactory.getChildCursor(context, artist, "artist"), "title"));
        assertEquals(List.of("Blue Rooms"), column(CursorFactory.getArtistAlbumsCursor(context, artist), "album"));
    }

    @Test
    public void playlistMadeThroughTheHelperReadsBackWithItsMembers() {
        long playlist = MusicUtils.createPlaylist("Road trip", context);
        // Ids go in as longs in one call and as a string in the next. The read-back keeps the
        // order of both calls: water, road, train.
        MusicUtils.addSongsToPlaylist(context.getContentResolver(), List.of(id(water), id(road)), playlist);
        MusicUtils.addSongsToPlaylist(context.getContentResolver(), List.of(String.valueOf(id(train))), playlist);

        assertTrue(column(CursorFactory.getCursorForType(context, "playlists"), "name").contains("Road trip"));
        // The name lookup must return the same id that createPlaylist returned.
        assertEquals(playlist, MusicUtils.getPlaylistId("Road trip", context));
        assertEquals(List.of("Open Water/Anna Berg", "Morning Road/Anna Berg", "Late Train/Carl Dunn"),
                column(CursorFactory.getChildCursor(context, playlist, "playlist"), "title", "artist"));
        assertEquals(List.of(String.valueOf(id(water)), String.valueOf(id(road)), String.valueOf(id(train))),
                MusicUtils.getCollectionIds(context, playlist, "playlist"));
    }

    // The README's start: the main screen's Tracks tab shows the seeded songs.
    @Test
    public void startShowsTheSeededSongsOnTheTracksTab() throws Exception {
        android.app.Activity main = Host.start();
        // The tab fills in asynchronously, so this waits until the three titles show.
        ShareSongsTest.waitFor(() -> ShareSongsTest.tracksTab(main).containsAll(List.of("Late Train", "Morning Road", "Open Water")));
        // Intro is 3 s, below the 10 s minimum, so it never reaches the tab.
        assertFalse(ShareSongsTest.tracksTab(main).contains("Intro"));
    }
}
