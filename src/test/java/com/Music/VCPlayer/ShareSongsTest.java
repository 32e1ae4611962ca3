/*
 * Drives the share screen end to end under Robolectric: each test starts the main activity through
 * Host, taps the toolbar's receive item, launches the share activity from the recorded intent and
 * works on its ShareFragment. Uploads go to a temporary folder whose path reaches the app through
 * the "sendanywhere.server" system property, so tests can check what a key left on disk. The
 * static helpers click through the song picker, wait for the fragment's sending or receiving flag
 * to drop, and read back rows, status text and the Tracks tab. setUp sets the property and
 * installs Host before any screen opens, and tearDown clears observers and Host so no test leaks
 * into the next.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing songs under a key and receiving them with it (Toolbar → Receive → share screen). */
@RunWith(RobolectricTestRunner.class)
public class ShareSongsTest {
    /**
     * A fresh empty root for every test, which is why the cancel test can expect it to hold zero
     * entries once the transfer has ended.
     */
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    Application app;
    /**
     * Set by the lifecycle callback below to the most recently resumed activity; the first test
     * polls it to see a new MainActivity come up after a receive.
     */
    Activity resumed;
    MainActivity main;
    /**
     * Files returned by Host.addSong for the two seeded songs; the first test deletes both to play
     * a phone that has none of them.
     */
    File road, train;

    @Before
    public void setUp() throws Exception {
        // Set before Host.install and before any screen opens, so the app's uploads are written
        // under the temporary folder's root.
        System.setProperty("sendanywhere.server", server.getRoot().getPath());
        Host.install();
        app = RuntimeEnvironment.getApplication();
        // Only onActivityResumed does anything, keeping resumed current; the other callbacks are
        // required by the interface and left empty.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        // The last argument comes back as the received song's duration in milliseconds: 14 for
        // "Late Train" is checked later as 14000.
        road = Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
        train = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Late Train", 14);
    }

    @After
    public void tearDown() {
        // AppObservable is a single shared instance, so observers registered by this test's
        // activities would otherwise still be notified in the next test.
        AppObservable.getInstance().deleteObservers();
        Host.reset();
    }

    /** From the app's start: main screen, toolbar "Receive", the share screen. */
    ShareFragment openShareScreen() throws Exception {
        // Host.start returns the launched main activity; the started intent is only recorded by
        // Robolectric, so Host.launch must build the share activity from it by hand.
        main = (MainActivity) Host.start();
        shadowOf(main).clickMenuItem(R.id.action_send_anywhere);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The toolbar item must open the share activity in receive mode, not send mode.
        assertEquals("receive", intent.getStringExtra("operation"));
        SendAnywhereActivity share = (SendAnywhereActivity) Host.launch(intent);
        return (ShareFragment) share.getSupportFragmentManager().findFragmentById(R.id.share_container);
    }

    /** Send → ticks the songs by title → Send; returns the key shown. */
    static String send(ShareFragment f, String... titles) throws Exception {
        startSending(f, titles);
        // Returns only after the upload has ended, so keyText already shows the key the server
        // accepted; waitFor fails the test if that takes over 20 seconds.
        waitFor(() -> !f.sending);
        return f.keyText.getText().toString();
    }

    /** Send → ticks the songs → Send, up to the moment the upload starts. */
    static void startSending(ShareFragment f, String... titles) {
        f.getView().findViewById(R.id.share_send_button).performClick();
        // The send button has just opened the picker, so the latest dialog is that picker.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        for (String title : titles) {
            // Each title is compared with every row, so a title that matches no row ticks nothing
            // and the test goes on with fewer songs.
            for (int i = 0; i < list.getCount(); i++) {
                if (title.equals(list.getItemAtPosition(i))) {
                    // A real row view from the adapter is passed with i as both position and id,
                    // as a user tap would produce.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks one at a time only until sending turns true, so it returns while
        // the upload is still under way; the cancel test relies on that.
        while (!f.sending) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static void receive(ShareFragment f, String key) throws Exception {
        // Filling the field and tapping Receive must set receiving at once; the assertion proves
        // the tap started a transfer before the wait.
        f.keyInput.setText(key);
        f.getView().findViewById(R.id.share_receive_button).performClick();
        assertTrue(f.receiving);
        waitFor(() -> !f.receiving);
    }

    /**
     * Polls every 5 ms, idling the main looper each time so results posted from background threads
     * reach the fragment, for at most 20000 ms; the final assertion fails the test if the
     * condition is still false at the deadline.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first walk that adds the text of every TextView currently shown, skipping hidden ones,
     * and recurses into the children of any ViewGroup.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Reads the first SongsFragment attached to the activity; with none attached it gives an empty
     * list, so contains() checks stay false and waitFor keeps polling.
     */
    static List<String> tracksTab(Activity activity) {
        for (Fragment fragment : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongsFragment) {
                return texts(fragment.getView(), new ArrayList<>());
            }
        }
        return new ArrayList<>();
    }

    /**
     * One string per transfer row as title, a space, then status, e.g. "Late Train.wav SUCCESS".
     */
    static List<String> rows(ShareFragment f) {
        List<String> out = new ArrayList<>();
        for (ShareFileItem item : f.fileItems) {
            out.add(item.getTitle() + " " + item.getStatus());
        }
        return out;
    }

    static String status(ShareFragment f) {
        return f.statusText.getText().toString();
    }

    // J13, J98: songs sent from one phone arrive in another with the key, join its library and its Tracks tab.
    @Test
    public void songsSentWithTheKeyJoinTheReceiversLibraryAndTracksTab() throws Exception {
        ShareFragment f = openShareScreen();
        // The key field must have focus as soon as the screen opens.
        assertTrue(f.keyInput.hasFocus());
        String key = send(f, "Late Train");
        // The receiving phone has none of the sender's songs.
        Host.media.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        // Both deletions must succeed; the && also means train is deleted only if road was.
        assertTrue(road.delete() && train.delete());

        receive(f, key);
        assertEquals("Receive complete", status(f));
        assertEquals(List.of("Late Train.wav SUCCESS"), rows(f));
        // A received song is expected in the public Downloads folder under its title plus ".wav".
        File received = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Late Train.wav");
        // All earlier rows were deleted, so exactly one row must exist, the one the receive
        // inserted, with its path, title and duration.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "title", "duration"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(received.getPath(), c.getString(0));
            assertEquals("Late Train", c.getString(1));
            assertEquals(14000, c.getLong(2));
        }
        // Waits for a MainActivity other than the first one to resume and list the received song;
        // "Morning Road" must be absent because only the sent song was received.
        waitFor(() -> resumed instanceof MainActivity && resumed != main && tracksTab(resumed).contains("Late Train"));
        assertFalse(tracksTab(resumed).contains("Morning Road"));
    }

    // The error path: a key nobody shared ends in "Invalid Key", with nothing received.
    @Test
    public void wrongKeyShowsTheError() throws Exception {
        ShareFragment f = openShareScreen();
        // Six digits, shaped like a real key, but nothing was shared under it.
        receive(f, "123456");
        assertEquals("Receive error - Invalid Key", status(f));
        assertTrue(rows(f).isEmpty());
        assertFalse(f.progressDialog.isShowing());
        // An empty key starts nothing.
        f.keyInput.setText(" ");
        // The receive helper isn't used here because it asserts receiving turned true; a blank key
        // must leave it false.
        f.getView().findViewById(R.id.share_receive_button).performClick();
        assertFalse(f.receiving);
    }

    // J99: picked songs are shared under a key with its expiry; "Share the key" sends it as text.
    @Test
    public void sendShowsTheKeyAndTheShareLinkCarriesIt() throws Exception {
        ShareFragment f = openShareScreen();
        String key = send(f, "Morning Road", "Late Train");
        // A key is exactly six digits; the server holds one file per picked song under key/files,
        // so two songs give two entries.
        assertTrue(key.matches("\\d{6}"));
        assertEquals(View.VISIBLE, f.keyPanel.getVisibility());
        assertTrue(f.expiryText.getText().toString().startsWith("Expires at " + f.expiryTime));
        assertEquals(2, new File(server.getRoot(), key + "/files").list().length);

        f.getView().findViewById(R.id.share_link_button).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        String text = message.getStringExtra(Intent.EXTRA_TEXT);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence even when the key ends the text; the shared text must carry the key three
        // times.
        assertEquals(3, text.split(key, -1).length - 1);
        assertTrue(text.contains(f.expiryTime));

        // Ten minutes on, the key has expired and the screen is free for a new share.
        Host.idle(601_000);
        assertEquals("The key has expired.", status(f));
        assertEquals(View.GONE, f.keyPanel.getVisibility());
        assertTrue(f.activity.sessions.isEmpty());
    }

    // J100: Stop sharing withdraws the key; the screen is ready for a new share.
    @Test
    public void stopSharingWithdrawsTheKey() throws Exception {
        ShareFragment f = openShareScreen();
        String key = send(f, "Late Train");
        f.getView().findViewById(R.id.share_stop_button).performClick();
        assertEquals(View.GONE, f.keyPanel.getVisibility());
        assertNull(f.shareKey);
        assertTrue(f.activity.sessions.isEmpty());
        // A withdrawn key gets the same error as one never shared.
        receive(f, key);
        assertEquals("Receive error - Invalid Key", status(f));
    }

    // J100: Cancel during an upload ends it; the key is gone.
    @Test
    public void cancelEndsTheTransfer() throws Exception {
        ShareFragment f = openShareScreen();
        startSending(f, "Late Train");
        f.getView().findViewById(R.id.share_cancel_button).performClick();
        // The toast appears at once, while the status text changes only when the upload thread
        // winds down, hence the wait; afterwards the server root holds no key folder.
        assertEquals("Sending cancelled", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !f.sending && "Sending cancelled".equals(status(f)));
        assertEquals(View.GONE, f.keyPanel.getVisibility());
        assertTrue(f.activity.sessions.isEmpty());
        assertEquals(0, server.getRoot().list().length);
    }

    // J100: Clear list empties the transfer rows.
    @Test
    public void clearListEmptiesTheRows() throws Exception {
        ShareFragment f = openShareScreen();
        // The key from send feeds receive on the same fragment; the rows list "Late Train" before
        // "Morning Road" whatever order they were picked in.
        receive(f, send(f, "Morning Road", "Late Train"));
        assertEquals(List.of("Late Train.wav SUCCESS", "Morning Road.wav SUCCESS"), rows(f));
        ListView list = f.getView().findViewById(R.id.share_file_list);
        assertEquals(2, list.getAdapter().getCount());
        f.getView().findViewById(R.id.share_clear_button).performClick();
        // Clearing must empty the list's adapter, not just the fragment's rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    // J101: leaving with a live key asks; "Stop sharing" withdraws it, "Keep sharing" leaves it live.
    @Test
    public void leavingWhileSharingAsksFirst() throws Exception {
        ShareFragment idle = openShareScreen();
        // With no live key, back finishes the screen without any dialog.
        idle.activity.onBackPressed();
        assertTrue(idle.activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        ShareFragment f = openShareScreen();
        String stopped = send(f, "Late Train");
        f.activity.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stop sharing?", ask.getTitleText());
        // The confirm button is "Stop sharing": after 2000 ms of idling the screen has finished,
        // sessions are empty and the key's folder is gone from the server.
        ask.findViewById(R.id.confirm_button).performClick();
        Host.idle(2000);
        assertTrue(f.activity.isFinishing());
        assertTrue(f.activity.sessions.isEmpty());
        assertFalse(new File(server.getRoot(), stopped).exists());

        ShareFragment g = openShareScreen();
        String kept = send(g, "Late Train");
        g.activity.onBackPressed();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancel_button).performClick();
        // Pressing "Keep sharing" also finishes the screen and empties sessions, yet the uploaded
        // file must stay on the server under the kept key.
        Host.idle(2000);
        assertTrue(g.activity.isFinishing());
        assertTrue(g.activity.sessions.isEmpty());
        assertTrue(new File(server.getRoot(), kept + "/files/Late Train.wav").isFile());
    }

    // J102: Help opens the in-app page; the site link opens the browser.
    @Test
    public void helpAndSiteLinks() throws Exception {
        ShareFragment f = openShareScreen();
        f.getView().findViewById(R.id.share_help_button).performClick();
        // The help button starts the in-app web page, launched from the recorded intent; its
        // action bar title must be the help string.
        WebViewActivity help = (WebViewActivity) Host.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.share_help), help.getSupportActionBar().getTitle().toString());
        String page = shadowOf(help.webView).getLastLoadedUrl();
        // The loaded URL points into the app's assets, so stripping the asset prefix opens the
        // same page through the AssetManager to check it mentions the key.
        assertTrue(new String(app.getAssets().open(page.replace("file:///android_asset/", "")).readAllBytes(), "UTF-8").contains("key"));
        // The site link sits on the activity's layout, outside the fragment's view, and must start
        // a browser view intent.
        f.activity.findViewById(R.id.share_site_link).performClick();
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://send-anywhere.com/", site.getDataString());
    }
}
