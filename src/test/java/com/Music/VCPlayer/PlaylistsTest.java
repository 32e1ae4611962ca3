/*
 * Tests the player's playlist features under Robolectric: the playlists tab of the main screen,
 * the picker that adds songs to a playlist, the backup and restore screens reached from Settings,
 * and the timed backup task. setUp seeds a media library of four songs and empties the backup
 * folder. Helpers create playlists directly through MusicUtils, read the library back as a map of
 * names to title lists, and read backup files as lists of song paths. Each test drives the UI
 * through helpers shared with TabsTest, then checks the playback queue, the library, toasts or the
 * .m3up files. Activities the app starts are taken from the application shadow and launched
 * through Host, so each test must take them in the order the app starts them.
 */
package com.Music.VCPlayer;

import static com.Music.VCPlayer.TabsTest.act;
import static com.Music.VCPlayer.TabsTest.confirm;
import static com.Music.VCPlayer.TabsTest.fragment;
import static com.Music.VCPlayer.TabsTest.row;
import static com.Music.VCPlayer.TabsTest.rowMenu;
import static com.Music.VCPlayer.TabsTest.select;
import static com.Music.VCPlayer.TabsTest.tab;
import static com.Music.VCPlayer.TabsTest.texts;
import static com.Music.VCPlayer.TabsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.Music.VCPlayer.host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The Playlists tab, the "add to playlist" picker and playlist backup and restore (issue 10: J53-J58, J94-J97). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    Application app;
    /**
     * The folder the app writes backups to and restores from; each backup is named as the
     * playlist's name, an underscore and its library id, with the .m3up suffix, and holds one song
     * path per line.
     */
    File backups;
    /**
     * Maps each song title to the file Host.addSong returned in setUp; paths() turns titles into
     * the lines a backup is expected to hold.
     */
    Map<String, File> files = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Host.install runs before anything touches the application, and Host.reset in tearDown
        // undoes it.
        Host.install();
        app = RuntimeEnvironment.getApplication();
        // These statics can outlive a single test, so they are cleared here to keep one test's
        // queue, album art, load flag or play history out of the next.
        PlaybackState.albumArtPath = null;
        PlaybackState.queue = null;
        MainActivity.loadedFlag = false;
        PlayHistory.instance = null;
        // The periodic backup stays off unless a test turns it on.
        app.getSharedPreferences(MusicUtils.PREFS, 0).edit().putInt("themeIndex", 0).commit();
        backups = new File(Environment.getExternalStorageDirectory(), ".VCPlaylists");
        // Emptied first so that file counts such as backups.list().length see only the files this
        // test writes.
        clear(backups);
        // The four titles are distinct, and id() relies on each title matching exactly one row.
        for (String title : new String[]{"Alpha", "Bravo", "Charlie", "Delta"}) {
            files.put(title, Host.addSong("Rock", "Anna Berg", "Abbey", title, 12));
        }
    }

    @After
    public void tearDown() {
        // Cancelling here stops a timer started by the backup-timer test from firing during a
        // later test.
        PlayHelperFunctions.cancelBackupTimer();
        Host.reset();
    }

    static void clear(File folder) {
        // A missing folder yields no files rather than an error; only its direct children are
        // deleted, and the folder itself stays.
        for (File old : folder.exists() ? folder.listFiles() : new File[0]) {
            old.delete();
        }
    }

    static String id(String title) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            // Fails the test rather than reading from an empty cursor when no song has that title.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /** A playlist the test makes in the media library, with these songs in this order. */
    static long playlist(String name, String... titles) {
        // Tests compare the returned id with intent extras and build expected backup file names
        // from it.
        long id = MusicUtils.createPlaylist(name, RuntimeEnvironment.getApplication());
        // Ids are collected in argument order, so the play order matches it: playlist("Road",
        // "Charlie", "Alpha") reads back as [Charlie, Alpha].
        List<String> ids = new ArrayList<>();
        for (String title : titles) {
            ids.add(id(title));
        }
        MusicUtils.addSongsToPlaylist(RuntimeEnvironment.getApplication().getContentResolver(), ids, id);
        return id;
    }

    /** The library's playlists, each with its songs' titles in play order. */
    static Map<String, List<String>> library() {
        Map<String, List<String>> lists = new HashMap<>();
        Application app = RuntimeEnvironment.getApplication();
        // Looks up each playlist's songs by its id through getCollectionIds and turns them into
        // titles; two playlists with the same name would merge into one map entry.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, null)) {
            while (c.moveToNext()) {
                lists.put(c.getString(1), titles(MusicUtils.getCollectionIds(app, c.getLong(0), "playlist")));
            }
        }
        return lists;
    }

    ActivityController<MainActivity> startMain() throws Exception {
        // The real launcher intent lets the app pick its first screen; the MainActivity it then
        // starts is built with an ActivityController so the test keeps a handle on it.
        Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Host.idle(5000);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The built-in lists, then these. */
    static List<String> all(String... own) {
        // Three built-in rows always come first, so a user playlist's row index is its position
        // plus 3: all("Road", "Gym") puts Road at 3 and Gym at 4.
        List<String> names = new ArrayList<>(Arrays.asList("Recently Added", "Most Played", "Recently Played"));
        names.addAll(Arrays.asList(own));
        return names;
    }

    static RecyclerView playlists(Activity main) throws Exception {
        // Tab index 4 is the fifth tab, which matches the recycler id.
        return tab(main, 4, R.id.fifthFragRecycler);
    }

    Activity next() throws Exception {
        // Takes the activity the app most recently asked to start and brings it up through Host.
        return Host.launch(shadowOf(app).getNextStartedActivity());
    }

    /** Types the name into the dialog shown, taps OK and returns the name it held before. */
    static String answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = dialog.findViewById(R.id.edittext);
        // The old text is saved before it is overwritten, so a rename test can check that the
        // dialog was filled in with the current name.
        String before = text.getText().toString();
        text.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as toasts and list refreshes, before the
        // caller makes its assertions.
        Host.idle(0);
        return before;
    }

    List<String> lines(String name) throws Exception {
        return Files.readAllLines(new File(backups, name).toPath());
    }

    List<String> paths(String... titles) {
        List<String> paths = new ArrayList<>();
        for (String title : titles) {
            paths.add(files.get(title).getPath());
        }
        return paths;
    }

    // ---- Playlists tab (J53-J57) ----

    @Test
    public void emptyLibraryRestoresPlaylistsFromTheirBackups() throws Exception {  // J53
        // clear() never creates the folder, so it is made here before the file is written.
        backups.mkdirs();
        // A song the library no longer has is left out.
        Files.write(new File(backups, "Road Trip_7.m3up").toPath(),
                Arrays.asList(paths("Charlie").get(0), "/sdcard/gone.wav", paths("Alpha").get(0)));
        RecyclerView list = playlists(Host.start());
        assertEquals(all("Road Trip"), texts(list, R.id.playList_name));
        // The restored order follows the file's lines, so Charlie comes before Alpha.
        assertEquals(Arrays.asList("Charlie", "Alpha"), library().get("Road Trip"));
    }

    @Test
    public void createMakesANamedPlaylist() throws Exception {  // J54
        Activity main = Host.start();
        RecyclerView list = playlists(main);
        main.findViewById(R.id.create_new_playlist).performClick();
        // A blank name warns and asks again.
        answer("  ");
        assertEquals(main.getString(R.string.playlist_empty_warning_toast), ShadowToast.getTextOfLatestToast());
        // The same dialog is still showing, so the blank answer did not close it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        answer("Gym");
        list = main.findViewById(R.id.fifthFragRecycler);
        // Gym takes index 3, right after the three built-ins, and starts with no songs.
        assertEquals("Gym", texts(list, R.id.playList_name).get(3));
        assertEquals(Arrays.asList(), library().get("Gym"));
    }

    @Test
    public void tappedPlaylistOpensItsSongs() throws Exception {  // J55
        long road = playlist("Road", "Charlie", "Alpha");
        playlist("Gym", "Bravo");
        RecyclerView list = playlists(Host.start());
        assertEquals(all("Road", "Gym"), texts(list, R.id.playList_name));
        // Row 3 is Road, the first user playlist; its click starts an activity that carries the
        // playlist id in the "id" extra.
        row(list, 3).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(road, intent.getLongExtra("id", -1));
        SongsUnderTest songs = (SongsUnderTest) Host.launch(intent);
        assertEquals("Road", String.valueOf(songs.getSupportActionBar().getTitle()));
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(songs.songs));

        // Most Played: the most played first.
        for (String title : new String[]{"Bravo", "Alpha", "Bravo"}) {
            // Bravo is played twice and Alpha once, so Most Played (row 1) lists Bravo before
            // Alpha and leaves out Charlie and Delta, which were never played.
            MusicUtils.playTracks(app, Arrays.asList(id(title)), 0, false);
        }
        row(list, 1).performClick();
        songs = (SongsUnderTest) next();
        assertEquals("Most Played", String.valueOf(songs.getSupportActionBar().getTitle()));
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(songs.songs));
    }

    @Test
    public void playlistMenuPlaysRenamesBacksUpAndDeletes() throws Exception {  // J56
        long road = playlist("Road", "Charlie", "Alpha");
        playlist("Gym", "Bravo");
        ActivityController<MainActivity> main = startMain();
        RecyclerView list = playlists(main.get());
        row(list, 3).findViewById(R.id.my_overflow).performClick();
        // A user playlist's overflow menu (row 3) has eight items, while a built-in list's (row 1)
        // has five.
        assertEquals(8, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        row(list, 1).findViewById(R.id.my_overflow).performClick();
        assertEquals(5, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());

        rowMenu(list, 3, R.id.cnt_menu_play);
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(PlaybackState.queue));
        assertEquals("Charlie", PlaybackState.songName);
        // Adding Gym (row 4) to the queue appends Bravo after Road's songs, which gives [Charlie,
        // Alpha, Bravo].
        rowMenu(list, 4, R.id.cnt_menu_add_queue);
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), titles(PlaybackState.queue));

        rowMenu(list, 3, R.id.cnt_mnu_backup);
        // The backup holds the songs' file paths in play order, in a file named Road_<id>.m3up.
        assertEquals(paths("Charlie", "Alpha"), lines("Road_" + road + ".m3up"));
        assertEquals(main.get().getString(R.string.playlist_backup__single_success), ShadowToast.getTextOfLatestToast());

        rowMenu(list, 3, R.id.cnt_mnu_edit);
        // The rename dialog opens holding the old name, Road; the answer Trip renames the
        // playlist.
        assertEquals("Road", answer("Trip"));
        assertEquals(main.get().getString(R.string.playlist_renamed_toast), ShadowToast.getTextOfLatestToast());
        // Renaming touches the playlist, which may move it after Gym.
        list = playlists(main.get());
        List<String> names = texts(list, R.id.playList_name);
        // Only the names and the count of five rows are checked, not their order, so Trip's index
        // is looked up rather than assumed to be 3.
        assertTrue(names.containsAll(Arrays.asList("Trip", "Gym")) && names.size() == 5);
        int trip = names.indexOf("Trip");

        // Deleting asks first, and takes the playlist's backup with it.
        rowMenu(list, trip, R.id.cnt_mnu_backup);
        // The backup written just above gives the delete a file to remove.
        rowMenu(list, trip, R.id.cnt_mnu_delete);
        // The negative button cancels, so Trip must still be in the library.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(0);
        assertTrue(library().containsKey("Trip"));
        rowMenu(list, trip, R.id.cnt_mnu_delete);
        confirm();
        assertFalse(library().containsKey("Trip"));
        // The id stays the same across the rename, so the backup removed is Trip_<road>.m3up.
        assertFalse(new File(backups, "Trip_" + road + ".m3up").exists());
        // The same recycler is read again, so it must already show the deletion, with only Gym
        // after the built-ins.
        assertEquals(all("Gym"), texts(list, R.id.playList_name));
    }

    @Test
    public void builtInListMenuActsOnItsSongs() throws Exception {  // J56
        Activity main = Host.start();
        RecyclerView list = playlists(main);
        // Playing Delta adds it to the queue and to Recently Played (row 2), so queueing that row
        // gives [Delta, Delta], and sharing it sends one stream.
        MusicUtils.playTracks(main, Arrays.asList(id("Delta")), 0, false);
        rowMenu(list, 2, R.id.cnt_menu_add_queue);
        assertEquals(Arrays.asList("Delta", "Delta"), titles(PlaybackState.queue));
        rowMenu(list, 2, R.id.cnt_mnu_share);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        rowMenu(list, 0, R.id.addToPlaylist);
        // Recently Added (row 0) holds all four seeded songs, so the picker opens with four song
        // ids.
        PlayListSelectionTest picker = (PlayListSelectionTest) next();
        assertEquals(4, picker.selectedIds.size());
    }

    @Test
    public void selectionPlaysAndBacksUpTheChosenPlaylists() throws Exception {  // J57
        long road = playlist("Road", "Charlie", "Alpha");
        long gym = playlist("Gym", "Bravo");
        Activity main = Host.start();
        PlaylistsFragment fragment = fragment(main, PlaylistsFragment.class);
        RecyclerView list = playlists(main);
        // The built-in lists cannot be selected.
        assertFalse(row(list, 0).performLongClick());
        assertNull(fragment.actionMode);

        select(list, 3, 4);
        // The title is the count followed by the string resource, so two selected playlists give
        // "2" and then the suffix.
        assertEquals("2" + main.getString(R.string.n_items_selected_toast), String.valueOf(fragment.actionMode.getTitle()));
        act(fragment.actionMode, R.id.itemPlay);
        // Running an action ends the action mode, so each later action selects rows 3 and 4 again
        // first.
        assertNull(fragment.actionMode);
        // Both playlists' songs are queued, Gym's Bravo first and then Road's Charlie and Alpha.
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), titles(PlaybackState.queue));

        select(list, 3, 4);
        act(fragment.actionMode, R.id.itemShare);
        // Three streams are shared: two songs from Road and one from Gym.
        assertEquals(3, shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        select(list, 3, 4);
        act(fragment.actionMode, R.id.itemBackupPlaylists);
        // One backup file is written per selected playlist, each named with that playlist's own
        // id.
        assertEquals(paths("Charlie", "Alpha"), lines("Road_" + road + ".m3up"));
        assertEquals(paths("Bravo"), lines("Gym_" + gym + ".m3up"));
        assertEquals(main.getString(R.string.playlist_backup_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- the picker (J58) ----

    @Test
    public void pickerAddsTheSongsToTheTappedPlaylist() throws Exception {  // J58
        playlist("Road", "Charlie", "Alpha");
        playlist("Gym", "Bravo");
        RecyclerView list = playlists(Host.start());
        rowMenu(list, 3, R.id.addToPlaylist);
        PlayListSelectionTest picker = (PlayListSelectionTest) next();
        RecyclerView choices = picker.findViewById(R.id.recyclerList);
        // The picker lists only user playlists, so its row 1 is Gym, while the tab shows Gym at
        // row 4.
        assertEquals(Arrays.asList("Road", "Gym"), texts(choices, R.id.playList_name));
        row(choices, 1).performClick();
        // Road's songs are appended after Gym's own Bravo, and the picker finishes after showing
        // its toast.
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), library().get("Gym"));
        assertEquals("Added to Gym", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    // ---- backup and restore (J94-J97), from the drawer's Settings ----

    SettingsMainActivity settings(Activity main) throws Exception {
        MainActivity m = (MainActivity) main;
        // Clicks the drawer entry at SettingsTest.SETTINGS, passing the view the adapter builds
        // for that position, then launches the settings screen that the click starts.
        m.navList.performItemClick(m.navList.getAdapter().getView(SettingsTest.SETTINGS, null, m.navList), SettingsTest.SETTINGS, SettingsTest.SETTINGS);
        Host.idle(0);
        return (SettingsMainActivity) next();
    }

    PlaylistBackupRestoreSelectionActivity backupScreen(SettingsMainActivity settings, boolean restore) throws Exception {
        (restore ? settings.playlistsRestoreSelect : settings.playlistsBackupSelect).performClick();
        // Both settings buttons open the same selection activity, taken here from the next started
        // activity.
        return (PlaylistBackupRestoreSelectionActivity) next();
    }

    /** The row's tick box, with the list laid out 200 px high (a few rows). */
    static CheckBox tick(PlaylistBackupRestoreSelectionActivity screen, int position) {
        RecyclerView list = screen.recyclerView;
        // findViewHolderForAdapterPosition finds only holders that have been laid out, so the list
        // is measured and laid out at 720 by 200 first; a position outside those few rows returns
        // no holder, so callers scroll to it first.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 200);
        return (CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backup_restore_playlist_name);
    }

    @Test
    public void backupScreenWritesAFilePerTickedPlaylist() throws Exception {  // J94
        long road = playlist("Road", "Charlie", "Alpha", "Delta");
        playlist("Gym", "Bravo");
        PlaylistBackupRestoreSelectionActivity screen = backupScreen(settings(Host.start()), false);
        // Row 0 is Road, and the tick box's own text is the playlist name.
        assertEquals("Road", tick(screen, 0).getText().toString());
        // Nothing ticked: only a warning.
        screen.findViewById(R.id.action_button).performClick();
        assertEquals(screen.getString(R.string.select_atleast_one_playlist), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        tick(screen, 0).performClick();
        screen.findViewById(R.id.action_button).performClick();
        // Only Road is ticked, so the folder holds only its file and Gym gets no backup.
        assertEquals(Arrays.asList("Road_" + road + ".m3up"), Arrays.asList(backups.list()));
        assertEquals(paths("Charlie", "Alpha", "Delta"), lines("Road_" + road + ".m3up"));
        assertEquals(screen.getString(R.string.playlist_backup_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backupThenRestoreOnAnEmptyLibraryGivesBackThePlaylists() throws Exception {  // J95
        playlist("Road", "Charlie", "Alpha", "Delta");
        playlist("Gym", "Bravo", "Alpha");
        playlist("Empty");
        Map<String, List<String>> before = library();
        SettingsMainActivity settings = settings(Host.start());
        PlaylistBackupRestoreSelectionActivity screen = backupScreen(settings, false);
        shadowOf(screen).clickMenuItem(R.id.selectAll);
        screen.findViewById(R.id.action_button).performClick();
        // Select all on three playlists writes three files, the empty playlist included.
        assertEquals(3, backups.list().length);

        // A null selection deletes every playlist, so the library is empty before the restore.
        app.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null);
        screen = backupScreen(settings, true);
        // The restore screen lists one row per backup file, here three.
        assertEquals(3, screen.adapter.getItemCount());
        shadowOf(screen).clickMenuItem(R.id.selectAll);
        screen.findViewById(R.id.action_button).performClick();
        assertEquals(screen.getString(R.string.playlist_restore_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The restored library matches the snapshot taken before the backup, including Empty with
        // no songs and the song order of each list.
        assertEquals(before, library());

        // Without backups the restore screen says there are none.
        clear(backups);
        screen = backupScreen(settings, true);
        // With no backup files the screen shows the sorry message, and the action button does not
        // close it.
        assertEquals(View.VISIBLE, screen.sorryMessage.getVisibility());
        screen.findViewById(R.id.action_button).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void selectAllTicksEveryRowIncludingThoseScrolledTo() throws Exception {  // J96
        for (int i = 0; i < 15; i++) {
            // The names run from List A to List O by adding i to 'A', and each list holds Alpha.
            playlist("List " + (char) ('A' + i), "Alpha");
        }
        PlaylistBackupRestoreSelectionActivity screen = backupScreen(settings(Host.start()), false);
        tick(screen, 0).performClick();
        // Rows scrolled to reuse the first row's box: each shows its own tick.
        for (int i = 1; i < 15; i++) {
            // Scrolling brings row i into the 200 px window and reuses a holder that may have
            // shown row 0's tick, so each check confirms the box is rebound to its own row's
            // state.
            screen.recyclerView.scrollToPosition(i);
            assertFalse(tick(screen, i).isChecked());
        }
        screen.recyclerView.scrollToPosition(0);
        assertTrue(tick(screen, 0).isChecked());
        // The adapter still tracks one selected playlist, however many views were reused.
        assertEquals(1, screen.adapter.getSelected().size());

        // Select all also marks rows that were never laid out, so row 14 shows a tick once
        // scrolled to, and the menu item turns into deselect all.
        shadowOf(screen).clickMenuItem(R.id.selectAll);
        screen.recyclerView.scrollToPosition(14);
        assertTrue(tick(screen, 14).isChecked());
        assertEquals(screen.getString(R.string.deselect_all), screen.selectAllItem.getTitle().toString());
        assertEquals(15, screen.adapter.getSelected().size());

        // A second tap clears all 15; a third selects them again before the backup writes 15
        // files.
        shadowOf(screen).clickMenuItem(R.id.selectAll);
        assertFalse(tick(screen, 14).isChecked());
        assertEquals(0, screen.adapter.getSelected().size());

        shadowOf(screen).clickMenuItem(R.id.selectAll);
        screen.findViewById(R.id.action_button).performClick();
        assertEquals(15, backups.list().length);
    }

    @Test
    public void backupTimerExportsEveryPlaylistUnlessSwitchedOff() throws Exception {  // J97
        long road = playlist("Road", "Charlie", "Alpha");
        long gym = playlist("Gym", "Bravo");
        // A frequency of 1 counts as switched on, so running the task directly writes every
        // playlist's file.
        PlayerSettings.backupFrequency = 1;
        new PlaylistBackupTask(app).run();
        assertEquals(paths("Charlie", "Alpha"), lines("Road_" + road + ".m3up"));
        assertEquals(paths("Bravo"), lines("Gym_" + gym + ".m3up"));

        // Switched off, the next run stops the timer instead.
        clear(backups);
        // The timer is started and then switched off with a frequency of 0; the next run leaves
        // backupTimer null and writes no files.
        PlayHelperFunctions.schedulePeriodicBackup();
        PlayerSettings.backupFrequency = 0;
        new PlaylistBackupTask(app).run();
        assertNull(PlayHelperFunctions.backupTimer);
        assertEquals(0, backups.list().length);
    }
}
