/*
 * Exercises the static core that the screens share: PlaybackState's queue, history and current
 * song, PlayerSettings and ThemeColors, and the MusicUtils helpers for playlists, queues and
 * settings. All of it runs against a fake media library filled through Host.addSong. Song ids come
 * from MainActivity.sessionList, which holds the loaded songs only after the main screen has
 * loaded the library, so tests that need ids call tracks(Host.start()) first. titles maps ids back
 * through MusicUtils.getTrackById, so the assertions read as song names in queue order. Because
 * the state lives in static fields, setUp installs the host and tearDown resets it around every
 * test.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import com.Music.VCPlayer.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The shared core (issue 6): settings storage, playlists over the media library, the queue actions. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * The Robolectric application, passed to every MusicUtils call that needs a context.
     */
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Host.install();
        // As at a first start: no song restored yet.
        PlaybackState.albumArtPath = null;
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** The media id of the song with this title. */
    static String id(String title) {
        // A linear scan of the loaded ids, where the first match wins, so with duplicate titles
        // the earlier song is returned. An unknown title throws an AssertionError that names it
        // instead of returning null.
        for (Object id : MainActivity.sessionList) {
            if (title.equals(MusicUtils.getTrackById((String) id, RuntimeEnvironment.getApplication()).getTitle())) {
                return (String) id;
            }
        }
        throw new AssertionError("no song " + title);
    }

    /** A number column of the song with this title, as the media library has it. */
    static Long column(String title, String name) {
        // The media id is kept as a string in sessionList, so it is parsed to a Long for the
        // cursor lookup.
        Cursor cursor = CursorFactory.getTrackCursorById(RuntimeEnvironment.getApplication(), Long.valueOf(id(title)));
        cursor.moveToFirst();
        // Read as a long and boxed on return; used for album_id and artist_id, which
        // playCollection and queueCollection take.
        long value = cursor.getLong(cursor.getColumnIndex(name));
        // Closed before returning so repeated lookups leave no open cursors behind.
        cursor.close();
        return value;
    }

    static List<String> titles(List ids) {
        // Keeps order and duplicates, so a queue holding the same song twice compares exactly.
        List<String> titles = new ArrayList<>();
        for (Object id : ids) {
            titles.add(MusicUtils.getTrackById((String) id, RuntimeEnvironment.getApplication()).getTitle());
        }
        return titles;
    }

    /** The Tracks tab's list, once its songs are loaded. */
    static RecyclerView tracks(Activity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.firstFragRecycler);
        // Polls until the adapter exists and has rows, sleeping 10 ms and idling the looper each
        // time, for at most 200 rounds (about 2 s), because the songs load off the main thread.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        // Measures and lays out at 720 by 1280, so that view holders exist for
        // findViewHolderForAdapterPosition; without layout rowMenu would get null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Opens the row's overflow menu and picks the item. */
    static void rowMenu(RecyclerView list, int row, int item) {
        // The row must be on screen after tracks' layout; the cast holds for rows of the Tracks
        // tab.
        TrackViewHolder3 holder = (TrackViewHolder3) list.findViewHolderForAdapterPosition(row);
        holder.overflowButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the popup's listener directly with the item found by id, as a tap on that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Runs the queue change the listener posts, so the next assertion sees it.
        Host.idle(0);
    }

    static void threeSongs() throws Exception {
        // Durations are in seconds; the titles sort as Alpha, Bravo, Charlie, which is also the
        // Tracks tab's order used by row numbers.
        Host.addSong("Rock", "Anna Berg", "First Light", "Alpha", 12);
        Host.addSong("Rock", "Anna Berg", "First Light", "Bravo", 13);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Charlie", 14);
    }

    @Test
    public void playNextAndAddToQueueFromTheTracksTab() throws Exception {
        threeSongs();
        RecyclerView list = tracks(Host.start());
        // Starting the app fills the queue with the whole tab, in order, with index 0 current.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(PlaybackState.queue));

        // Row 2 is Charlie; with index 0 current it is inserted at index 1, and the Charlie
        // already queued stays, giving four entries.
        rowMenu(list, 2, R.id.cnt_menu_play_next);
        assertEquals(Arrays.asList("Alpha", "Charlie", "Bravo", "Charlie"), titles(PlaybackState.queue));
        // Row 1 is Bravo; add to queue appends it at the end.
        rowMenu(list, 1, R.id.cnt_menu_add_queue);
        assertEquals(Arrays.asList("Alpha", "Charlie", "Bravo", "Charlie", "Bravo"), titles(PlaybackState.queue));
        // Neither play next nor add to queue moves the current index.
        assertEquals(0, PlaybackState.queueIndex);

        // Play next goes right after the current song, wherever that is.
        rowMenu(list, 1, R.id.cnt_menu_play);
        // Playing row 1 replaces the queue with the tab's three songs and makes Bravo, at index 1,
        // current.
        assertEquals("Bravo", PlaybackState.songName);
        rowMenu(list, 0, R.id.cnt_menu_play_next);
        // Alpha (row 0) goes in at index 2, right after Bravo at index 1.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Alpha", "Charlie"), titles(PlaybackState.queue));
        // The queue is kept for the next start.
        MusicUtils.loadSettings(context);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Alpha", "Charlie"), titles(PlaybackState.queue));
        assertEquals(1, PlaybackState.queueIndex);
    }

    @Test
    public void playTracksWithAndWithoutShuffle() throws Exception {
        threeSongs();
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Delta", 15);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Echo", 16);
        tracks(Host.start());
        // A snapshot of the five ids, Alpha to Echo, used both as the list to play and as the
        // expected queue.
        ArrayList all = new ArrayList(MainActivity.sessionList);

        // Index 3 of the five is Delta, which becomes the current song and starts playing.
        MusicUtils.playTracks(context, all, 3, false);
        assertEquals(all, PlaybackState.queue);
        assertEquals(3, PlaybackState.queueIndex);
        assertEquals("Delta", PlaybackState.songName);
        assertTrue(PlayHelperFunctions.isPlaying);

        // With shuffle the queue keeps the same five ids in a new order and restarts at index 0,
        // while history keeps the order they were given in.
        MusicUtils.playTracks(context, all, 3, true);
        // Shuffled: the same songs from the first entry on, the order they came in kept aside.
        assertEquals(new HashSet(all), new HashSet(PlaybackState.queue));
        assertEquals(0, PlaybackState.queueIndex);
        assertEquals(titles(PlaybackState.queue).get(0), PlaybackState.songName);
        assertEquals(all, PlaybackState.history);
        assertTrue(PlaybackState.shuffleEnabled);

        // Play next while shuffled lands after the current song in both orders.
        String current = (String) PlaybackState.queue.get(0);
        // Alpha must land at queue index 1, right after the current entry at 0, and in history
        // right after wherever the current song sits there.
        MusicUtils.playNext(context, new ArrayList(Arrays.asList(id("Alpha"))));
        assertEquals(id("Alpha"), PlaybackState.queue.get(1));
        assertEquals(id("Alpha"), PlaybackState.history.get(PlaybackState.history.indexOf(current) + 1));

        // A start outside the list plays its first song.
        MusicUtils.playTracks(context, all, 9, false);
        assertEquals(0, PlaybackState.queueIndex);
        assertEquals("Alpha", PlaybackState.songName);
    }

    @Test
    public void queueActionsOnAnEmptyQueueStartPlaying() throws Exception {
        threeSongs();
        tracks(Host.start());
        // An empty queue stands for a fresh start with nothing queued.
        PlaybackState.queue = new ArrayList();
        // On an empty queue, adding Charlie and Alpha also starts playing the first of them.
        MusicUtils.addToQueue(context, new ArrayList(Arrays.asList(id("Charlie"), id("Alpha"))));
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(PlaybackState.queue));
        assertEquals("Charlie", PlaybackState.songName);
        assertTrue(PlayHelperFunctions.isPlaying);

        PlaybackState.queue = new ArrayList();
        // Play next on an empty queue likewise plays the given song.
        MusicUtils.playNext(context, new ArrayList(Arrays.asList(id("Bravo"))));
        assertEquals(Arrays.asList("Bravo"), titles(PlaybackState.queue));
        assertEquals("Bravo", PlaybackState.songName);
    }

    @Test
    public void playCollectionPlaysAnAlbumInItsOrder() throws Exception {
        // Zulu and Mike share the album and the artist; Kilo has the other artist.
        Host.addSong("Rock", "Anna Berg", "First Light", "Zulu", 12);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Kilo", 13);
        Host.addSong("Rock", "Anna Berg", "First Light", "Mike", 14);
        tracks(Host.start());
        Long album = column("Zulu", "album_id");

        // The queue comes back as Mike then Zulu, not in the order of the addSong calls, so the
        // album's order is the one the library hands back.
        MusicUtils.playCollection(context, album, "album", false);
        assertEquals(Arrays.asList("Mike", "Zulu"), titles(PlaybackState.queue));
        assertEquals("Mike", PlaybackState.songName);

        // Queuing the second artist appends its one song, Kilo, after the album.
        MusicUtils.queueCollection(context, column("Kilo", "artist_id"), "artist");
        assertEquals(Arrays.asList("Mike", "Zulu", "Kilo"), titles(PlaybackState.queue));
        // With Mike current at index 0, the album's two songs go in right after it: Mike, Mike,
        // Zulu, Zulu, Kilo.
        MusicUtils.playCollectionNext(context, album, "album");
        assertEquals(Arrays.asList("Mike", "Mike", "Zulu", "Zulu", "Kilo"), titles(PlaybackState.queue));
    }

    @Test
    public void playlistMadeRenamedFilledAndDeleted() throws Exception {
        threeSongs();
        tracks(Host.start());
        ContentResolver resolver = context.getContentResolver();

        // createPlaylist gives -1 on failure, so any other value is the new playlist's id, which a
        // lookup by name must return.
        long id = MusicUtils.createPlaylist("Road", context);
        assertNotEquals(-1, id);
        assertEquals(id, MusicUtils.getPlaylistId("Road", context));

        // After the rename the old name finds nothing (-1) and the new one finds the same id.
        MusicUtils.renamePlaylist(resolver, id, "Trip");
        assertEquals(-1, MusicUtils.getPlaylistId("Road", context));
        assertEquals(id, MusicUtils.getPlaylistId("Trip", context));

        // The songs are stored in the order added, and a second call appends rather than
        // replacing.
        MusicUtils.addSongsToPlaylist(resolver, Arrays.asList(id("Charlie"), id("Alpha")), id);
        MusicUtils.addSongsToPlaylist(resolver, Arrays.asList(id("Bravo")), id);
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), titles(MusicUtils.getCollectionIds(context, id, "playlist")));
        // Played by its name, as the Playlists tab does.
        MusicUtils.playList(context, new ArrayList(Arrays.asList("Trip")), "playlist", false);
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), titles(PlaybackState.queue));

        // A deleted song leaves every playlist.
        MusicUtils.removeFromAllPlaylists(context, id("Alpha"));
        // Only Alpha is gone; the others keep their order.
        assertEquals(Arrays.asList("Charlie", "Bravo"), titles(MusicUtils.getCollectionIds(context, id, "playlist")));

        // Once the playlist is deleted, neither its name nor its id finds anything.
        MusicUtils.deletePlaylist(resolver, id);
        assertEquals(-1, MusicUtils.getPlaylistId("Trip", context));
        assertTrue(MusicUtils.getCollectionIds(context, id, "playlist").isEmpty());
    }

    @Test
    public void settingsSurviveSaveAndLoad() {
        // Every value is set, saved, then overwritten with different ones, so loadSettings has to
        // restore each from storage.
        ThemeColors.setTheme(3);
        PlayerSettings.sortBy = "Album";
        PlayerSettings.viewMode = 0;
        PlayerSettings.minDurationMs = 30000;
        PlayerSettings.hideCombo = true;
        PlayerSettings.ownedPackSkus = new ArrayList(Arrays.asList("pack1", "pack3"));
        PlaybackState.queue = new ArrayList(Arrays.asList("7", "3", "5"));
        PlaybackState.queueIndex = 2;
        PlaybackState.repeatMode = 1;
        MusicUtils.saveSettings(context);

        ThemeColors.setTheme(1);
        PlayerSettings.sortBy = "Title";
        PlayerSettings.viewMode = 1;
        PlayerSettings.minDurationMs = 0;
        PlayerSettings.hideCombo = false;
        PlayerSettings.ownedPackSkus = new ArrayList();
        PlaybackState.queue = new ArrayList();
        MusicUtils.loadSettings(context);

        assertEquals(3, ThemeColors.style);
        // Theme 3 brings an opaque black background back with it, so the colours follow the stored
        // style on load.
        assertEquals(0xFF000000, ThemeColors.backgroundColor);
        assertEquals("Album", PlayerSettings.sortBy);
        assertEquals(0, PlayerSettings.viewMode);
        assertEquals(30000, PlayerSettings.minDurationMs);
        assertTrue(PlayerSettings.hideCombo);
        assertEquals(Arrays.asList("pack1", "pack3"), PlayerSettings.ownedPackSkus);
        assertEquals(Arrays.asList("7", "3", "5"), PlaybackState.queue);
        assertEquals(2, PlaybackState.queueIndex);
        assertEquals(1, PlaybackState.repeatMode);

        // A reset forgets the settings and the queue, but not what was bought.
        MusicUtils.resetSettings(context);
        assertEquals(0, ThemeColors.style);
        assertEquals("Title", PlayerSettings.sortBy);
        assertTrue(PlaybackState.queue.isEmpty());
        // hideCombo keeps its saved true through the reset, like the bought packs checked next.
        assertTrue(PlayerSettings.hideCombo);
        assertEquals(Arrays.asList("pack1", "pack3"), PlayerSettings.ownedPackSkus);
    }
}
