/*
 * Exercises the Folders tab over a real tree of song files: browsing down and up, Back handling,
 * playing a folder from a tapped song, saving a default folder, and the row-menu and multi-select
 * actions that play, queue and delete. setUp seeds four songs, whose files the assertions show
 * sitting in genre, artist and album folders under the music folder. It also adds one copy
 * directly in the music folder, so that folder holds two subfolders and one file. Browsing always
 * starts at the root of the tree: inMusic taps down through every part of the music path, and back
 * sends a full Back key press. The helpers are built on the shared TabsTest helpers and are
 * static, so other tests can reuse them.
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
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Folders tab (issue 10: J59-J64), over the folders of the songs the test makes. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    Application app;
    /**
     * The external storage path plus Music/ with a trailing slash; the tests split it into folder
     * names and also compare it with the saved default path.
     */
    String music;
    /**
     * The song files, kept so that deletes can be checked on disk.
     */
    File alpha, bravo, charlie, delta, loose;

    @Before
    public void setUp() throws Exception {
        Host.install();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive each test, so they are reset to the values a fresh process would
        // start with before the main screen seeds its queue.
        PlaybackState.albumArtPath = null;
        PlaybackState.queue = null;
        MainActivity.loadedFlag = false;
        // The path is absolute, so splitting it on "/" gives an empty first part; the root
        // assertions and the Back loop below depend on that.
        music = Environment.getExternalStorageDirectory().getPath() + "/Music/";
        alpha = Host.addSong("Rock", "Anna Berg", "Abbey", "Alpha", 12);
        bravo = Host.addSong("Rock", "Anna Berg", "Abbey", "Bravo", 12);
        charlie = Host.addSong("Rock", "Anna Berg", "Aja", "Charlie", 12);
        delta = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Delta", 12);
        // A song lying in the music folder itself.
        loose = new File(music, "Loose.wav");
        // Delta's audio under a new name, then indexed so it appears in the media rows; the queue
        // assertions show that its title is Loose, the file name without its extension.
        java.nio.file.Files.copy(delta.toPath(), loose.toPath());
        Host.index(loose);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    static RecyclerView folders(Activity main) throws Exception {
        // The Folders tab is page 5 of the pager.
        return tab(main, 5, R.id.sixthFragRecycler);
    }

    static List<String> names(RecyclerView list) {
        return texts(list, R.id.folder_name);
    }

    /** Taps the rows down the path, from the folder shown. */
    static void enter(RecyclerView list, String path) {
        // The empty parts that an absolute path or a trailing slash give are skipped, so enter
        // takes both the full music path and a relative one such as Rock/Anna Berg.
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                // Each name is looked up in the listing that the previous tap produced, so the
                // parts must be given from the top down.
                row(list, names(list).indexOf(name)).performClick();
            }
        }
    }

    static void back(Activity main) {
        // Both a down and an up event are sent, so the activity sees a complete press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The main screen with the Folders tab open in the music folder. */
    RecyclerView inMusic(Activity main) throws Exception {
        RecyclerView list = folders(main);
        enter(list, music);
        return list;
    }

    @Test
    public void foldersTabShowsSubFoldersThenSongs() throws Exception {  // J59
        Activity main = Host.start();
        RecyclerView list = folders(main);
        FolderFragment fragment = fragment(main, FolderFragment.class);
        // At the root only the first folder of the music path is listed; index 1 of the split is
        // that name because index 0 is the empty part before the leading slash.
        assertEquals(Arrays.asList(music.split("/")[1]), names(list));
        // The up card shows the current folder's name after three dots, and only the dots at the
        // root.
        assertEquals("...", ((TextView) main.findViewById(R.id.folder_up_text)).getText().toString());

        enter(list, music);
        // Subfolders come first in name order and files after them, which is why Loose.wav follows
        // Rock.
        assertEquals(Arrays.asList("Jazz", "Rock", "Loose.wav"), names(list));
        assertEquals("...Music", ((TextView) main.findViewById(R.id.folder_up_text)).getText().toString());
        // The icons are compared by identity with the adapter's shared drawables, which tells
        // folder rows from song rows.
        assertEquals(fragment.adapter.folderIcon, ((ImageView) row(list, 0).findViewById(R.id.folder_image)).getDrawable());
        assertEquals(fragment.adapter.musicIcon, ((ImageView) row(list, 2).findViewById(R.id.folder_image)).getDrawable());
    }

    @Test
    public void upCardAndBackGoUpAndBackAtTheRootLeaves() throws Exception {  // J60
        Activity main = Host.start();
        RecyclerView list = inMusic(main);
        enter(list, "Rock/Anna Berg");
        assertEquals(Arrays.asList("Abbey", "Aja"), names(list));
        // The up card climbs one level, here from the artist folder to the genre folder.
        main.findViewById(R.id.folder_up_card).performClick();
        assertEquals(Arrays.asList("Anna Berg"), names(list));
        back(main);
        assertEquals(Arrays.asList("Jazz", "Rock", "Loose.wav"), names(list));
        assertFalse(main.isFinishing());

        // One press for each folder between the music folder and the root: for a path like
        // /a/Music/ the split has three parts, so two presses go from Music to a and then to the
        // root.
        for (int i = 0; i < music.split("/").length - 1; i++) {
            back(main);
        }
        assertEquals(Arrays.asList(music.split("/")[1]), names(list));
        // The up card does nothing at the root; Back leaves.
        main.findViewById(R.id.folder_up_card).performClick();
        assertEquals(Arrays.asList(music.split("/")[1]), names(list));
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappedSongPlaysTheFolderFromIt() throws Exception {  // J61
        RecyclerView list = inMusic(Host.start());
        enter(list, "Rock/Anna Berg/Abbey");
        // Row 1 in the Abbey folder is Bravo; the queue is made of that folder's songs only, and
        // playback starts from the tapped one.
        row(list, 1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player is launched, so it can handle the intent before the playback state is read.
        Host.launch(intent);
        assertEquals("Bravo", PlaybackState.songName);
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(PlaybackState.queue));
    }

    @Test
    public void defaultFolderIsSavedAndOpenedNextTime() throws Exception {  // J62
        Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Host.idle(5000);
        // The activity is built by hand instead of through Host.start, so the controller can take
        // it through pause, stop and destroy, which writes the saved path.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = inMusic(main.get());
        enter(list, "Rock");
        View button = main.get().findViewById(R.id.set_default_folder);
        button.performClick();
        // The toast is an opening quote, the chosen folder's full path and then the default_folder
        // string.
        assertEquals("'" + music + "Rock/" + main.get().getString(R.string.default_folder), ShadowToast.getTextOfLatestToast());
        // The button is hidden while the folder shown is the default.
        assertEquals(View.GONE, button.getVisibility());
        main.pause().stop().destroy();
        // The saved path keeps its trailing slash, and it is read back only after destroy has run.
        assertEquals(music + "Rock/", app.getSharedPreferences(MusicUtils.PREFS, 0).getString("lastQuery", ""));

        // The next start reads the saved settings.
        PlaybackState.albumArtPath = null;
        // The second start opens in the saved Rock folder, so the listing is its one artist folder
        // and the button stays hidden until the user leaves that folder.
        Activity again = Host.start();
        list = folders(again);
        assertEquals(Arrays.asList("Anna Berg"), names(list));
        assertEquals(View.GONE, again.findViewById(R.id.set_default_folder).getVisibility());
        again.findViewById(R.id.folder_up_card).performClick();
        assertEquals(Arrays.asList("Jazz", "Rock", "Loose.wav"), names(list));
        assertEquals(View.VISIBLE, again.findViewById(R.id.set_default_folder).getVisibility());
    }

    @Test
    public void rowMenuPlaysQueuesAndDeletesTheRowsSongs() throws Exception {  // J63
        Activity main = Host.start();
        RecyclerView list = inMusic(main);
        // Row 1 is Rock; playing it queues every song below it at any depth, compared as a set
        // because the test does not fix their order.
        rowMenu(list, 1, R.id.cnt_menu_play);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie")), new HashSet<>(titles(PlaybackState.queue)));
        rowMenu(list, 2, R.id.cnt_menu_add_queue);
        // Row 2 is Loose.wav, which is appended after the three Rock songs at index 3.
        assertEquals("Loose", titles(PlaybackState.queue).get(3));

        rowMenu(list, 1, R.id.cnt_mnu_delete);
        confirm();
        // Deleting a folder row removes every file below it and leaves the other genre's file
        // alone.
        assertFalse(alpha.exists() || bravo.exists() || charlie.exists());
        assertTrue(delta.exists());
        assertEquals(Arrays.asList("Jazz", "Loose.wav"), names(list));
        // The count is followed by a space and then the string, unlike the selection title.
        assertEquals("3 " + main.getString(R.string.songs_deleted_toast), ShadowToast.getTextOfLatestToast());
        // The media table keeps only the rows of Delta and Loose.
        assertEquals(2, TabsTest.rows("media"));
        // Gone from the queue, and the folder does not come back.
        assertEquals(Arrays.asList("Loose"), titles(PlaybackState.queue));
        // Going into Jazz and back reads the music folder again, so this checks that the deleted
        // Rock folder is not listed from stale data.
        enter(list, "Jazz");
        back(main);
        assertEquals(Arrays.asList("Jazz", "Loose.wav"), names(list));
    }

    @Test
    public void selectionPlaysAndDeletesEverythingSelected() throws Exception {  // J64
        Activity main = Host.start();
        FolderFragment fragment = fragment(main, FolderFragment.class);
        RecyclerView list = inMusic(main);
        // Rows 0 and 2 are Jazz and Loose.wav; the title is the count with the string directly
        // after it and no space between.
        select(list, 0, 2);
        assertEquals("2" + main.getString(R.string.n_items_selected_toast), String.valueOf(fragment.actionMode.getTitle()));
        act(fragment.actionMode, R.id.itemPlay);
        // Running an action ends the action mode, and the fragment clears its field.
        assertNull(fragment.actionMode);
        assertEquals(new HashSet<>(Arrays.asList("Delta", "Loose")), new HashSet<>(titles(PlaybackState.queue)));

        select(list, 0, 2);
        act(fragment.actionMode, R.id.itemDelete);
        confirm();
        assertFalse(delta.exists() || loose.exists());
        assertTrue(alpha.exists());
        // After deleting the selected folder and file, only Rock is left in the music folder.
        assertEquals(Arrays.asList("Rock"), names(list));
        // Of the five media rows, only the three Rock songs are left.
        assertEquals(3, TabsTest.rows("media"));
        // Gone from the queue, which is then seeded with the songs left; they do not come back.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(PlaybackState.queue));
        enter(list, "Rock");
        back(main);
        assertEquals(Arrays.asList("Rock"), names(list));
    }
}
