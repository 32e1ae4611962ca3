/*
 * Tests the search screen opened from the main screen's toolbar, over a library of five songs
 * added in setUp. openSearch starts the main activity, taps the search menu item and launches the
 * intent it started; type sets the query without submitting, idles, and lays out the result list.
 * rows turns that list into text, taking a row's section title when it has one and otherwise its
 * name field, so headers and entries read in order. The tests check which sections and entries
 * appear, what tapping or using a row's menu does, and that rows stay correct after a section
 * loses items.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search (issue 11, J50-J52), opened from the main screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The expected rows for "light": one album, one artist and two tracks under their headers;
     * "Light Clip", the only song added with 5 instead of 12, never appears.
     */
    static final List<String> LIGHT = Arrays.asList("Albums", "First Light", "Artists", "Lina Light", "Tracks", "Light Rain", "Moonlight");
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install();
        // Static playback and main-screen state can outlive a test, so it is cleared before the
        // songs are added.
        PlaybackState.albumArtPath = null;
        PlaybackState.queue = null;
        MainActivity.loadedFlag = false;
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
        Host.addSong("Rock", "Anna Berg", "First Light", "Light Rain", 12);
        Host.addSong("Jazz", "Lina Light", "Night Songs", "Moonlight", 12);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Late Train", 12);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Light Clip", 5);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Main screen, toolbar Search: the search screen. */
    static SearchResultTestActivity openSearch() throws Exception {
        MainActivity main = (MainActivity) Host.start();
        CoreTest.tracks(main);
        shadowOf(main).clickMenuItem(R.id.action_search);
        // The search screen is whatever activity the menu tap started, launched through Host.
        return (SearchResultTestActivity) Host.launch(shadowOf(main).getNextStartedActivity());
    }

    /** Types the text into the search field, as a user does, and returns the laid-out results. */
    static RecyclerView type(SearchResultTestActivity search, String text) {
        // Passing false only sets the text without submitting, as typing does.
        search.searchView.setQuery(text, false);
        // Runs the work the query change posted, so the adapter holds the filtered results before
        // layout.
        Host.idle(0);
        return TabsTest.layout(search.recyclerView);
    }

    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet yields an empty list rather than failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = TabsTest.row(list, i);
            TextView header = row.findViewById(R.id.section_title);
            // Header rows carry section_title; entry rows lack it and are read from playList_name.
            texts.add((header != null ? header : (TextView) row.findViewById(R.id.playList_name)).getText().toString());
        }
        return texts;
    }

    @Test
    public void typedTextFindsAlbumsArtistsAndTracks() throws Exception {  // J50
        SearchResultTestActivity search = openSearch();
        assertEquals(LIGHT, rows(type(search, "light")));
        // "oo" matches the album Blue Rooms and the track Moonlight but no artist, so the Artists
        // header is left out entirely.
        assertEquals(Arrays.asList("Albums", "Blue Rooms", "Tracks", "Moonlight"), rows(type(search, "oo")));
    }

    @Test
    public void textUnderTwoCharactersShowsNothing() throws Exception {  // J50 rules
        SearchResultTestActivity search = openSearch();
        // One character shows nothing, and two characters with no match ("zq") show no empty
        // headers either.
        assertEquals(new ArrayList<String>(), rows(type(search, "l")));
        assertEquals(new ArrayList<String>(), rows(type(search, "zq")));
        // Submitting the one-letter query still shows nothing, so the two-character rule holds on
        // submit as well.
        search.searchView.setQuery("l", true);
        assertEquals(new ArrayList<String>(), rows(TabsTest.layout(search.recyclerView)));
    }

    @Test
    public void tappedResultOpensItsSongsOrPlaysFromTheTrack() throws Exception {  // J51
        SearchResultTestActivity search = openSearch();
        RecyclerView list = type(search, "light");
        // Row 1 of the "light" results is the album First Light, so the tap starts its songs
        // screen with type "Album".
        TabsTest.row(list, 1).findViewById(R.id.cv).performClick();
        Intent album = shadowOf(search).getNextStartedActivity();
        assertEquals(SongsUnderTest.class.getName(), album.getComponent().getClassName());
        assertEquals("Album", album.getStringExtra("X"));
        assertEquals("First Light", album.getStringExtra("title"));
        // Row 3 is the artist Lina Light, whose only song is Moonlight.
        TabsTest.row(list, 3).findViewById(R.id.cv).performClick();
        Intent artist = shadowOf(search).getNextStartedActivity();
        assertEquals("Artist", artist.getStringExtra("X"));
        assertEquals("Lina Light", artist.getStringExtra("title"));
        SongsUnderTest songs = (SongsUnderTest) Host.launch(artist);
        assertEquals(Arrays.asList("Moonlight"), TabsTest.titles(songs.songs));

        // Row 6 is the track Moonlight; tapping it plays that track with the track results as the
        // queue.
        TabsTest.row(list, 6).findViewById(R.id.cv).performClick();
        assertTrue(PlayHelperFunctions.isPlaying);
        assertEquals("Moonlight", PlaybackState.songName);
        assertEquals(Arrays.asList("Light Rain", "Moonlight"), TabsTest.titles(PlaybackState.queue));
    }

    @Test
    public void resultMenusActOnTheAlbumArtistOrTrack() throws Exception {  // J52
        SearchResultTestActivity search = openSearch();
        RecyclerView list = type(search, "light");
        TabsTest.rowMenu(list, 1, R.id.cnt_menu_play);
        // The queue is sorted through a TreeSet so only the album's two songs are checked, not
        // their order.
        assertEquals(Arrays.asList("Light Rain", "Morning Road"), new ArrayList<>(new java.util.TreeSet<>(TabsTest.titles(PlaybackState.queue))));
        assertTrue(PlayHelperFunctions.isPlaying);
        // Row 3's add-to-queue puts the artist's Moonlight after the two album songs, at index 2.
        TabsTest.rowMenu(list, 3, R.id.cnt_menu_add_queue);
        assertEquals("Moonlight", TabsTest.title(PlaybackState.queue.get(2)));
        // Row 5 is Light Rain; the ringtone URI must end with a slash and that song's queue entry.
        TabsTest.rowMenu(list, 5, R.id.cnt_set_ringtone);
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString()
                .endsWith("/" + PlaybackState.queue.get(TabsTest.titles(PlaybackState.queue).indexOf("Light Rain"))));
    }

    @Test
    public void rowsFollowASectionThatShrinks() throws Exception {  // GAPS 3: positions shifted by the section offset
        SearchResultTestActivity search = openSearch();
        RecyclerView list = type(search, "light");
        ((TrackAdapter) search.adapter.trackAdapter).removeItem(0);
        Host.idle(0);
        assertEquals(Arrays.asList("Albums", "First Light", "Artists", "Lina Light", "Tracks", "Moonlight"), rows(list));
        ((AlbumAdapter2) search.adapter.albumAdapter).removeAlbum(0);
        Host.idle(0);
        assertEquals(Arrays.asList("Albums", "Artists", "Lina Light", "Tracks", "Moonlight"), rows(list));
    }
}
