/*
 * Launches the app from its launcher intent through Host, switches tabs, lays out the tab's
 * RecyclerView and reads its rows to check the Albums, Artists and Genres lists. The static
 * helpers build on each other: start, then tab, then row or texts to read, and rowMenu, select,
 * act, confirm and opened to act on rows. Effects are checked on disk through File.exists, in the
 * media provider through row counts, and in shared static state such as PlaybackState and
 * MainActivity.sessionList. Static state is cleared before each test, and Host.reset closes the
 * activities after it.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The Albums, Artists and Genres tabs (issue 9, J19-J27), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * These keep the five song files so tests can check by exists() which ones a delete removed.
     */
    File alpha, bravo, charlie, delta, echo;

    @Before
    public void setUp() throws Exception {
        // install must come first because addSong indexes through the provider that install
        // registers.
        Host.install();
        // These static fields survive from one test to the next in the same process, so they are
        // cleared before the app starts.
        PlaybackState.albumArtPath = null;
        PlaybackState.queue = null;
        MainActivity.loadedFlag = false;
        // Two artists, two genres, three albums (sorted: Abbey, Aja, Blue Rooms).
        alpha = Host.addSong("Rock", "Anna Berg", "Abbey", "Alpha", 12);
        bravo = Host.addSong("Rock", "Anna Berg", "Abbey", "Bravo", 12);
        charlie = Host.addSong("Rock", "Anna Berg", "Aja", "Charlie", 12);
        delta = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Delta", 12);
        echo = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Echo", 12);
    }

    @After
    public void tearDown() {
        // Destroys every activity Host launched and clears the media player's registered files.
        Host.reset();
    }

    /** Starts the app with the album view stored as list (1) or grid (0). */
    static Activity start(int albumView) throws Exception {
        // commit writes synchronously, so the stored view mode is in place before the launcher
        // starts the app and the albums tab reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(MusicUtils.PREFS, 0).edit().putInt("viewMode", albumView).commit();
        return Host.start();
    }

    /** Picks the tab and returns its list once loaded and laid out. */
    static RecyclerView tab(Activity main, int tab, int list) throws Exception {
        ((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(tab).performClick();
        // Runs the tab switch's posted work before the list is looked up.
        Host.idle(100);
        RecyclerView view = main.findViewById(list);
        // Polls up to 300 times, each a 10 ms real sleep plus 10 ms of looper time (about 3 s),
        // because the list can fill later than the tab switch. If it stays empty the list is still
        // returned, and the caller's assertions fail.
        for (int i = 0; i < 300 && (view.getAdapter() == null || view.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        return layout(view);
    }

    static RecyclerView layout(RecyclerView view) {
        // A RecyclerView binds rows only during layout, so without a fixed 720×1280 pass
        // findViewHolderForAdapterPosition finds nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    static View row(RecyclerView list, int position) {
        // Lays out again on every call because the adapter may have changed since the last pass,
        // for example after a delete. The position must fit on the 1280-pixel screen, or no holder
        // is found and itemView throws.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Walks the adapter in order and reads the TextView with the given id from each row, so
        // the result matches what the list shows top to bottom.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row's ⋮ and picks the item of its popup menu. */
    static void rowMenu(RecyclerView list, int position, int item) {
        row(list, position).findViewById(R.id.my_overflow).performClick();
        // The overflow click shows a popup menu. Its listener is called directly with the chosen
        // item, and idle(0) then runs whatever the handler posted.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Host.idle(0);
    }

    /** Long-presses the first row and taps the others: the selection bar counts them. */
    static void select(RecyclerView list, int... positions) {
        // positions needs at least one entry. The long press starts the selection and each later
        // tap adds a row.
        row(list, positions[0]).performLongClick();
        for (int i = 1; i < positions.length; i++) {
            row(list, positions[i]).performClick();
        }
    }

    /** Picks the item of the selection bar. */
    static void act(android.support.v7.view.ActionMode mode, int item) {
        // Fails here when no selection bar is open, rather than with a NullPointerException inside
        // the menu call.
        assertNotNull(mode);
        mode.getMenu().performIdentifierAction(item, 0);
        Host.idle(0);
    }

    static void confirm() {
        // Presses the positive button of the most recent dialog, which for delete is the
        // confirmation, then runs the follow-up work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    static String title(Object id) {
        // Ids in queues and song lists are Strings. Each one is looked up as a track so assertions
        // compare readable titles.
        return MusicUtils.getTrackById((String) id, RuntimeEnvironment.getApplication()).getTitle();
    }

    static List<String> titles(List ids) {
        List<String> titles = new ArrayList<>();
        for (Object id : ids) {
            titles.add(title(id));
        }
        return titles;
    }

    static int rows(String table) {
        // table is the last path segment, such as "media", "albums" or "artists". The cursor is
        // closed by try-with-resources.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://media/external/audio/" + table), null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The song list the last tap opened. */
    static SongsUnderTest opened() throws Exception {
        // Takes the next started intent off the application's queue, so each tap's intent is
        // checked once. It must name SongsUnderTest, which is then created and shown through Host.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SongsUnderTest.class.getName(), intent.getComponent().getClassName());
        return (SongsUnderTest) Host.launch(intent);
    }

    // ---- Albums tab ----

    @Test
    public void albumsTabListsAlbumsWithAnAToZScroller() throws Exception {
        // A file without an album tag comes first, under an empty name.
        File untagged = new File(alpha.getParentFile().getParentFile(), "untagged.wav");
        // The copy gives a readable audio file. It is indexed with an empty album through the
        // provider's tag-taking index, two folders above the songs.
        java.nio.file.Files.copy(echo.toPath(), untagged.toPath());
        Host.media.index(untagged.getPath(), "Foxtrot", "Anna Berg", "", "Rock");
        Activity main = start(1);
        RecyclerView list = tab(main, 1, R.id.secondFragRecycler);

        // The stored list mode (1) must give exactly AlbumAdapter3, so the class is compared
        // rather than instanceof.
        assertTrue(list.getAdapter().getClass() == AlbumAdapter3.class);
        assertEquals(Arrays.asList("", "Abbey", "Aja", "Blue Rooms"), texts(list, R.id.playList_name));
        assertEquals(Arrays.asList("Anna Berg", "Anna Berg", "Anna Berg", "Carl Dunn"), texts(list, R.id.album_artist));
        assertEquals(View.VISIBLE, main.findViewById(R.id.second_frag_fast_scroller).getVisibility());
        // The scroller's sections: A from Abbey on, B for Blue Rooms.
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(index.getSections()));
        // Trace: the empty name at position 0 belongs to no letter, A starts at 1 (Abbey), Aja at
        // 2 stays in A, and B starts at 3.
        assertEquals(1, index.getPositionForSection(0));
        assertEquals(3, index.getPositionForSection(1));
        assertEquals(0, index.getSectionForPosition(1));
        assertEquals(0, index.getSectionForPosition(2));
        assertEquals(1, index.getSectionForPosition(3));
    }

    @Test
    public void albumGridCellOpensTheAlbumsSongs() throws Exception {
        // Grid mode (0) uses a grid layout and the album_name view, and with no untagged file
        // there are three cells.
        Activity main = start(0);
        RecyclerView grid = tab(main, 1, R.id.secondFragRecycler);
        assertTrue(grid.getAdapter() instanceof AlbumAdapter);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("Abbey", "Aja", "Blue Rooms"), texts(grid, R.id.album_name));

        // Cell 2 is Blue Rooms. Its screen is titled with the album and lists its two songs.
        row(grid, 2).performClick();
        SongsUnderTest songs = opened();
        assertEquals("Blue Rooms", String.valueOf(songs.getSupportActionBar().getTitle()));
        assertEquals(Arrays.asList("Delta", "Echo"), titles(songs.songs));
    }

    @Test
    public void albumListRowOpensTheAlbumsSongs() throws Exception {
        RecyclerView list = tab(start(1), 1, R.id.secondFragRecycler);
        // In list mode without the untagged file, row 0 is Abbey.
        row(list, 0).performClick();
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(opened().songs));
    }

    @Test
    public void albumMenuQueuesAndDeletesTheAlbum() throws Exception {
        Activity main = start(1);
        RecyclerView list = tab(main, 1, R.id.secondFragRecycler);
        // Play on row 2 replaces the queue with Blue Rooms and starts its first song. Add to queue
        // on row 1 then appends Aja's only song at the end.
        rowMenu(list, 2, R.id.cnt_menu_play);
        assertEquals(Arrays.asList("Delta", "Echo"), titles(PlaybackState.queue));
        assertEquals("Delta", PlaybackState.songName);
        rowMenu(list, 1, R.id.cnt_menu_add_queue);
        assertEquals(Arrays.asList("Delta", "Echo", "Charlie"), titles(PlaybackState.queue));

        // Delete asks first; No keeps everything.
        rowMenu(list, 0, R.id.cnt_mnu_delete);
        // No dismisses the dialog, and the file must still be there before the confirmed delete
        // that follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(alpha.exists());
        rowMenu(list, 0, R.id.cnt_mnu_delete);
        confirm();
        assertFalse(alpha.exists());
        assertFalse(bravo.exists());
        // Five songs less Abbey's two leaves 3 media rows and 2 album rows, and the session list
        // shrinks to the same 3.
        assertEquals(3, rows("media"));
        assertEquals(2, rows("albums"));
        assertEquals(3, MainActivity.sessionList.size());
        assertEquals(Arrays.asList("Aja", "Blue Rooms"), texts(list, R.id.playList_name));
        assertEquals(main.getString(R.string.album_deleted_toast), ShadowToast.getTextOfLatestToast());

        // The Tracks tab follows: the songs left, each row playing itself, all of them shared.
        RecyclerView tracks = tab(main, 0, R.id.firstFragRecycler);
        assertEquals(Arrays.asList("Charlie", "Delta", "Echo"), texts(tracks, R.id.playList_name));
        // Row 2 of the remaining Charlie, Delta, Echo is Echo.
        row(tracks, 2).performClick();
        assertEquals("Echo", PlaybackState.songName);
        select(tracks, 0, 1, 2);
        act(fragment(main, SongsFragment.class).actionMode, R.id.itemShare);
        // The share intent carries one stream per selected song, so three rows give three.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void albumSelectionPlaysAndDeletesTheChosenAlbums() throws Exception {
        Activity main = start(0);
        // The fragment is taken from the activity's fragment manager before the tab is shown, and
        // its actionMode field is read as the selection changes.
        AlbumListFragment albums = fragment(main, AlbumListFragment.class);
        RecyclerView grid = tab(main, 1, R.id.secondFragRecycler);

        select(grid, 0);
        // While selecting, a tap toggles a cell instead of opening it.
        row(grid, 2).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("2" + main.getString(R.string.n_items_selected_toast), String.valueOf(albums.actionMode.getTitle()));
        act(albums.actionMode, R.id.itemPlay);
        // Playing ends the selection and clears actionMode. The queue is compared as a set, so its
        // order is not checked.
        assertNull(albums.actionMode);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Delta", "Echo")), new HashSet<>(titles(PlaybackState.queue)));

        // Abbey and Blue Rooms go, Aja between them stays.
        select(grid, 0, 2);
        act(albums.actionMode, R.id.itemDelete);
        confirm();
        assertEquals(Arrays.asList("Aja"), texts(grid, R.id.album_name));
        assertTrue(charlie.exists());
        assertFalse(alpha.exists() || bravo.exists() || delta.exists() || echo.exists());
        // Only Aja's single song is left of the five.
        assertEquals(1, rows("media"));
        assertEquals("2 Albums deleted", ShadowToast.getTextOfLatestToast());
    }

    // ---- Artists tab ----

    @Test
    public void artistsTabListsArtistsWithCountsAndAnAToZScroller() throws Exception {
        Activity main = start(1);
        RecyclerView list = tab(main, 2, R.id.thirdFragRecycler);
        assertEquals(Arrays.asList("Anna Berg", "Carl Dunn"), texts(list, R.id.playList_name));
        // The count text adds "Albums" even for one album.
        assertEquals(Arrays.asList("2 Albums", "1 Albums"), texts(list, R.id.artist_no_album));
        assertEquals(Arrays.asList("3 Tracks", "2 Tracks"), texts(list, R.id.artist_noOfSongs));
        assertEquals(View.VISIBLE, main.findViewById(R.id.third_frag_fast_scroller).getVisibility());
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        assertEquals(Arrays.asList("A", "C"), Arrays.asList(index.getSections()));
        // Each artist starts its own letter, so position 1 and section 1 map to each other.
        assertEquals(1, index.getSectionForPosition(1));
        assertEquals(1, index.getPositionForSection(1));
    }

    @Test
    public void artistRowOpensTheArtistsSongsAndAlbums() throws Exception {
        RecyclerView list = tab(start(1), 2, R.id.thirdFragRecycler);
        row(list, 0).performClick();
        SongsUnderTest songs = opened();
        assertEquals("Anna Berg", String.valueOf(songs.getSupportActionBar().getTitle()));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(songs.songs));
        RecyclerView albums = songs.findViewById(R.id.albumGrid);
        // Besides the three songs, the artist screen shows a grid of that artist's two albums.
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(Arrays.asList("Abbey", "Aja"), texts(albums, R.id.album_name));
    }

    @Test
    public void artistMenuQueuesAndDeletesTheArtist() throws Exception {
        Activity main = start(1);
        RecyclerView list = tab(main, 2, R.id.thirdFragRecycler);
        rowMenu(list, 1, R.id.cnt_menu_play);
        assertEquals(Arrays.asList("Delta", "Echo"), titles(PlaybackState.queue));
        // Play next puts the first artist's three songs after the playing Delta and ahead of Echo:
        // Delta, Echo becomes Delta, Alpha, Bravo, Charlie, Echo.
        rowMenu(list, 0, R.id.cnt_menu_play_next);
        assertEquals(Arrays.asList("Delta", "Alpha", "Bravo", "Charlie", "Echo"), titles(PlaybackState.queue));

        rowMenu(list, 1, R.id.cnt_mnu_delete);
        confirm();
        assertFalse(delta.exists() || echo.exists());
        // Removing the second artist's two songs leaves 3 media rows and 1 artist row, and the
        // Tracks tab then lists only the first artist's songs.
        assertEquals(3, rows("media"));
        assertEquals(1, rows("artists"));
        assertEquals(Arrays.asList("Anna Berg"), texts(list, R.id.playList_name));
        assertEquals(main.getString(R.string.artist_deleted_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), texts(tab(main, 0, R.id.firstFragRecycler), R.id.playList_name));
    }

    @Test
    public void artistSelectionShufflesAndDeletesTheChosenArtists() throws Exception {
        Activity main = start(1);
        ArtistsFragment artists = fragment(main, ArtistsFragment.class);
        RecyclerView list = tab(main, 2, R.id.thirdFragRecycler);
        select(list, 0, 1);
        assertEquals("2" + main.getString(R.string.n_items_selected_toast), String.valueOf(artists.actionMode.getTitle()));
        act(artists.actionMode, R.id.itemShuffle);
        assertNull(artists.actionMode);
        // Shuffle also switches PlaybackState.shuffleEnabled on, so the queue holds all five
        // songs, compared as a set.
        assertTrue(PlaybackState.shuffleEnabled);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta", "Echo")), new HashSet<>(titles(PlaybackState.queue)));

        // Tapping the only selected row again ends the selection without opening the artist.
        select(list, 1);
        row(list, 1).performClick();
        assertNull(artists.actionMode);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A new selection of row 0 alone, deleted through the bar, removes the first artist's
        // three files, while the second's remain.
        select(list, 0);
        act(artists.actionMode, R.id.itemDelete);
        confirm();
        assertFalse(alpha.exists() || bravo.exists() || charlie.exists());
        assertTrue(delta.exists());
        assertEquals(Arrays.asList("Carl Dunn"), texts(list, R.id.playList_name));
        // The second artist's two songs are all that is left in the session list.
        assertEquals(2, MainActivity.sessionList.size());
        assertEquals("1 " + main.getString(R.string.artists_deleted_toast), ShadowToast.getTextOfLatestToast());
    }

    // ---- Genres tab ----

    @Test
    public void genresTabListsGenresAndOpensTheirSongs() throws Exception {
        // A short clip (under the 10 s minimum) is not counted.
        Host.addSong("Rock", "Anna Berg", "Aja", "Short", 3);
        Activity main = start(1);
        RecyclerView list = tab(main, 3, R.id.genresRecycler);
        assertEquals(Arrays.asList("Jazz", "Rock"), texts(list, R.id.playList_name));
        assertEquals(Arrays.asList("2 Tracks", "3 Tracks"), texts(list, R.id.artist_noOfSongs));

        row(list, 1).performClick();
        SongsUnderTest songs = opened();
        assertEquals("Rock", String.valueOf(songs.getSupportActionBar().getTitle()));
        // Compared as a set, since the genre screen's order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie")), new HashSet<>(titles(songs.songs)));
    }

    @Test
    public void emptyLibraryShowsTheTabsMessages() throws Exception {
        // Empties the media table through the provider before launch, so every tab loads nothing.
        Host.media.delete(Uri.parse("content://media/external/audio/media"), null, null);
        Activity main = start(1);
        // Gives the tabs a second of looper time to load and show their messages.
        Host.idle(1000);
        // Each pair is a tab's outer view and its expected message. All tabs share the
        // sorryMessage id, so each is looked up inside its own tab.
        for (int[] ids : new int[][]{{R.id.secondFragOuter, R.string.no_albums_found},
                {R.id.thirdFragOuter, R.string.no_artists_found}, {R.id.genresOuter, R.string.no_genres_found}}) {
            TextView message = main.findViewById(ids[0]).findViewById(R.id.sorryMessage);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(main.getString(ids[1]), message.getText().toString());
        }
    }

    static <T> T fragment(Activity main, Class<T> type) {
        // Returns the first fragment of the type, or fails with an AssertionError naming the type.
        for (Object f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }
}
