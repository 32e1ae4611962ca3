/*
 * Drives the app through Robolectric to check two things: saved tag edits reach the Tracks list,
 * the player and the Albums cursor, and opening a push goes to the screen named in its payload or
 * falls back to the main screen. Each edit test starts from the launcher through startMain, which
 * seeds two songs, lets the splash run and then builds the main activity itself, so the controller
 * follows any recreation. setUp clears static state that outlives a test, and tearDown resets
 * Host. The helpers openEditor and rowTitle wrap the row-menu and view-holder lookups that the
 * edit tests share.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Editing a song's tags (J103) and opening the app from a push (J104-J105). */
@RunWith(RobolectricTestRunner.class)
public class EditPushTest {
    /**
     * Fetched fresh in setUp; used for the package manager, string resources and the shadow that
     * records every started activity.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install();
        // Static playback state outlives each test in the same JVM, so it is put back to what a
        // new process starts with.
        PlaybackState.albumArtPath = null;
        // receivedPushes is a static list that the arriving-push test counts, so entries left by
        // earlier tests would break its size check.
        OneSignal.receivedPushes.clear();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including a failed one, so each Host.install in setUp
        // is always paired with a reset.
        Host.reset();
    }

    /** Host.start(), keeping the main screen's controller so that its recreate() can be followed. */
    ActivityController<MainActivity> startMain() throws Exception {
        // Seeded before launch, so the first query sees both songs; Alpha is row 0 and Bravo row
        // 1, and the row numbers passed to openEditor rely on that order.
        Host.addSong("Rock", "Anna Berg", "First Light", "Alpha", 12);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Bravo", 13);
        // The splash gets the launcher intent; after idling, it has started the main screen's
        // intent, which is taken from the shadow and built here instead of through Host.start, so
        // the controller is kept.
        Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Host.idle(5000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        CoreTest.tracks(main.get());
        return main;
    }

    static String rowTitle(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here, so only rows on screen can be read.
        return ((TrackViewHolder3) list.findViewHolderForAdapterPosition(row)).nameView.getText().toString();
    }

    EditInfoActivity openEditor(MainActivity main, int row) throws Exception {
        // The editor is started by intent from the row's context menu, so the recorded intent is
        // launched through Host to get the activity instance.
        CoreTest.rowMenu(CoreTest.tracks(main), row, R.id.cnt_mnu_edit);
        return (EditInfoActivity) Host.launch(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void editedTitleShowsInTracksAndPlayer() throws Exception {
        ActivityController<MainActivity> main = startMain();
        EditInfoActivity editor = openEditor(main.get(), 0);
        // The editor opens prefilled with the chosen row's stored title and artist.
        assertEquals("Alpha", editor.titleEdit.getText().toString());
        assertEquals("Anna Berg", editor.artistEdit.getText().toString());

        editor.titleEdit.setText("Alpha Take Two");
        editor.saveButton.performClick();
        Host.idle(0);
        // A save with a non-blank title closes the editor.
        assertTrue(editor.isFinishing());

        // The Tracks tab that opened the editor is rebuilt with the new title.
        RecyclerView list = CoreTest.tracks(main.get());
        assertEquals("Alpha Take Two", rowTitle(list, 0));
        // The player shows it for the song it holds.
        main.get().findViewById(R.id.front_now_playing_container).performClick();
        // Tapping the strip starts the player by intent; it is launched here and given 500 ms to
        // fill its views before the title is read.
        Activity player = Host.launch(shadowOf(app).getNextStartedActivity());
        Host.idle(500);
        assertEquals("Alpha Take Two", ((TextView) player.findViewById(R.id.play_title)).getText().toString());
    }

    @Test
    public void emptyTitleIsNotStored() throws Exception {
        ActivityController<MainActivity> main = startMain();
        EditInfoActivity editor = openEditor(main.get(), 1);
        // Whitespace alone counts as empty: the save shows a toast, keeps the editor open and
        // leaves the stored title as it was.
        editor.titleEdit.setText("  ");
        editor.saveButton.performClick();
        assertEquals(app.getString(R.string.edit_info_empty_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The title is read through MusicUtils, so the check covers the stored song itself and not
        // just the list.
        assertEquals("Bravo", MusicUtils.getTrackById(CoreTest.id("Bravo"), app).getTitle());
    }

    @Test
    public void albumEditRenamesItsSongs() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // As the album menu opens it.
        MusicUtils.editCollection(CoreTest.column("Alpha", "album_id"), "First Light", main.get());
        // editCollection starts the editor by intent, just as the row edit does.
        EditInfoActivity editor = (EditInfoActivity) Host.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("First Light", editor.albumEdit.getText().toString());
        editor.albumEdit.setText("Last Light");
        editor.saveButton.performClick();
        // The Albums tab lists it under the new name.
        ArrayList<String> albums = new ArrayList<>();
        // The list must hold exactly these two names in this order, so the old album name must be
        // gone and not listed next to the new one.
        Cursor cursor = CursorFactory.getAlbumsCursor(app);
        while (cursor.moveToNext()) {
            albums.add(cursor.getString(cursor.getColumnIndex("album")));
        }
        cursor.close();
        assertEquals(Arrays.asList("Blue Rooms", "Last Light"), albums);
    }

    @Test
    public void openedPushLandsOnTheNamedScreen() throws Exception {
        startMain();
        // The first argument is the push's extra data, where openActivity holds a full class name;
        // the second argument is null here.
        OneSignal.openNotification(new JSONObject().put("openActivity", AboutActivity.class.getName()), null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The start does not come from an activity context, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(Host.launch(next) instanceof AboutActivity);

        // A screen the app does not have opens the main screen.
        OneSignal.openNotification(new JSONObject().put("openActivity", "com.Music.VCPlayer.NoSuchScreen"), "b1");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Without a screen name nothing is opened.
        OneSignal.openNotification(new JSONObject().put("campaign", "x"), null);
        OneSignal.openNotification(null, null);
        // One assertNull covers both calls above, because neither may queue an intent: a payload
        // without openActivity and a null payload both start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void arrivingPushReachesThePushSdk() throws Exception {
        // The broadcast uses the receive action with the package as category, and its extras are
        // expected to reach the SDK as a JSON object.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("alert", "New songs");
        app.sendBroadcast(push);
        // Idling lets the broadcast be delivered before the recorded pushes are counted.
        Host.idle(0);
        assertEquals(1, OneSignal.receivedPushes.size());
        assertEquals("New songs", OneSignal.receivedPushes.get(0).getString("alert"));
    }
}
