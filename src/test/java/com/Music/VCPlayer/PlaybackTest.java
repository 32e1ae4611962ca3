/*
 * Drives playback end to end under Robolectric. It starts the main screen through Host and starts
 * the player service the app asks for. Then it opens the player and queue screens the app
 * requests, and checks the player, the queue, the sleep timer, the headset button and the media
 * session. setUp clears static state in PlaybackState, PlayHelperFunctions and
 * NotificationBroadcast, as at a fresh process. tearDown destroys every opened screen, resets Host
 * and drops Glide's singletons, so image loads started by one test cannot reach the next. Helpers
 * lay out and draw views at a fixed 720x1280, replay touch gestures, and read private fields by
 * reflection to see what the app set. Song ends and timers are reached by letting Host.idle move
 * time forward.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadata;
import android.media.RingtoneManager;
import android.media.session.MediaSession;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Playback (issue 7): the player, the queue, the sleep timer, the headset and the lock screen, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    Application app;
    Activity main;
    File alpha, bravo, charlie;
    /**
     * Every screen that opened() built. tearDown pauses, stops and destroys each one in that
     * lifecycle order.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install();
        // As at a first start of the app's process.
        PlaybackState.albumArtPath = null;
        PlayHelperFunctions.mediaPlayer = null;
        PlayHelperFunctions.isPlaying = false;
        // Puts the last press a whole DOUBLE_PRESS_MS before time zero, so a test's first headset
        // press is not taken as the second half of a double press.
        NotificationBroadcast.lastPressTime = -NotificationBroadcast.DOUBLE_PRESS_MS;
        // The lengths 12, 13 and 14 s are what the timing tests count on: Alpha ends at 12000 ms,
        // and the whole queue lasts 39 s.
        alpha = Host.addSong("Rock", "Anna Berg", "First Light", "Alpha", 12);
        bravo = Host.addSong("Rock", "Anna Berg", "First Light", "Bravo", 13);
        charlie = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Charlie", 14);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        Host.reset();
        // A new process has a new image loader, without the loads this test left running.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        // Glide's tearDown is private and static, hence the reflection.
        glideTearDown.invoke(null);
        // Clearing applicationManager makes the retriever build a new manager for the next test's
        // application.
        field(RequestManagerRetriever.class, "applicationManager").set(RequestManagerRetriever.get(), null);
    }

    /** Opens the screen the app just asked for, as the system would, and closes it after the test. */
    @SuppressWarnings("unchecked")
    Activity opened() throws Exception {
        // Takes the oldest activity intent the app has started and removes it from the list, so
        // each call opens the next screen in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start and resume, like a real launch. The intent is passed along so
        // the screen sees the extras the app sent.
        ActivityController<?> screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        // An idle of zero runs work the new screen posted while starting.
        Host.idle(0);
        return (Activity) screen.get();
    }

    /** Starts the app, lets the system start the player service it asks for, and waits for the songs. */
    Activity start() throws Exception {
        main = Host.start();
        // Robolectric does not start services on its own. This builds the service from the intent
        // the main screen sent and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(PlayHelperFunctions.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The queue loads in the background. The loop ends once it holds the three songs, or after
        // 1000 rounds of 10 ms, after which the tests' own assertions fail.
        for (int i = 0; i < 1000 && PlaybackState.queue.size() < 3; i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        return main;
    }

    /** Taps the now-playing strip of the main screen: the player opens. */
    PlayActivity player() throws Exception {
        start();
        main.findViewById(R.id.front_now_playing_container).performClick();
        PlayActivity player = (PlayActivity) opened();
        // Gives the player's posted setup (pages, texts, seek bar) 300 ms to run.
        Host.idle(300);
        return player;
    }

    /** Taps the queue button of the player: the queue opens, laid out. */
    NowPlayingListTest queue(PlayActivity player) throws Exception {
        player.findViewById(R.id.play_queue).performClick();
        NowPlayingListTest queue = (NowPlayingListTest) opened();
        // Rows only get view holders after a layout, so the list is measured and laid out before
        // any row is read.
        layout(list(queue));
        return queue;
    }

    static RecyclerView list(Activity queue) {
        return queue.findViewById(R.id.recyclerList);
    }

    static RecyclerView layout(RecyclerView view) {
        // EXACTLY specs force 720x1280 whatever the parent is. frame() draws at that same size,
        // and gesture coordinates such as the 100 to 700 swipe assume it.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    static TrackViewHolder row(RecyclerView list, int position) {
        // Lays out again first, so rows changed since the last pass are rebound. The result is
        // null for a position with no view on screen.
        layout(list);
        return (TrackViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** What the platform's media player does. */
    static boolean playing() {
        // Reads the platform player itself, not the app's PlayHelperFunctions.isPlaying flag; the
        // tests check both.
        return PlayHelperFunctions.mediaPlayer.isPlaying();
    }

    static int position() {
        return PlayHelperFunctions.mediaPlayer.getCurrentPosition();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Goes through row() for every position, so each title comes from a freshly laid-out
            // holder.
            titles.add(row(list, i).nameView.getText().toString());
        }
        return titles;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 300 ms lets the click's posted work and short animations finish before the test asserts.
        Host.idle(300);
    }

    /** A private field of a platform or library object (the system's or the screen's side of what the app set). */
    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static boolean showsPlaying(PlayPauseView view) throws Exception {
        // PlayPauseView keeps its shown state only in a private field, so reflection reads it.
        return field(PlayPauseView.class, "playing").getBoolean(view);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both "now", with no modifier keys; each call is one
        // separate event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger pressed at one point, moved in steps to another and lifted, the list drawn as the screen would. */
    static void gesture(RecyclerView list, float x0, float y0, float x1, float y1) {
        // Six moves, each 1/6 of the way. Dragging 2.5 row heights moves the finger about 0.42
        // rows per step, with a 16 ms frame after each so the list updates as on screen.
        touch(list, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 6; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
            frame(list, 16);
        }
        touch(list, MotionEvent.ACTION_UP, x1, y1);
        // The 1000 ms frame lets the release animation run out, and the zero-length frame then
        // draws the settled result.
        frame(list, 1000);
        frame(list, 0);
    }

    static void frame(RecyclerView list, int millis) {
        Host.idle(millis);
        // Each frame both lays out the list and draws it into a throwaway bitmap, as a real frame
        // would.
        layout(list).draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    /** Runs the pager's scroll to its end, as its frames would. */
    static void settle(PlayActivity player) {
        // computeScroll moves the pager's scroller one step per 16 ms. The loop stops when
        // scrollState is back to 0 (idle), or after 100 steps.
        for (int i = 0; i < 100 && player.scrollState != 0; i++) {
            Host.idle(16);
            player.viewPager.computeScroll();
        }
        Host.idle(300);
    }

    /** The art page of the song with this id. */
    static AlbumArtFragment page(PlayActivity player, Object id) {
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            // Queue entries are id strings (the ringtone test casts them to String). They are
            // matched with equals against the page's trackId argument; null means no page for that
            // song exists yet.
            if (fragment instanceof AlbumArtFragment && id.equals(fragment.getArguments().getString("trackId"))) {
                return (AlbumArtFragment) fragment;
            }
        }
        return null;
    }

    /** Lets Glide's loads finish until the view shows an image. */
    static void awaitImage(ImageView view) throws Exception {
        // Glide loads on its own threads, so this sleeps for real as well as idling, for up to
        // 1500 rounds.
        for (int i = 0; i < 1500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
    }

    // ---- the player (J37-J44) ----

    @Test
    public void playerOpensOnTheCurrentSongWithItsArtOverBlurredArt() throws Exception {
        PlayActivity player = player();
        // One art page per queued song, starting on the first.
        assertEquals(3, player.viewPager.getAdapter().getCount());
        assertEquals(0, player.viewPager.getCurrentItem());
        assertEquals("Alpha", text(player, R.id.play_title));
        assertEquals("Anna Berg", text(player, R.id.play_artist));
        // Alpha's 12 s shows as "0:12", and the seek bar's maximum is the same length in
        // milliseconds.
        assertEquals("0:12", text(player, R.id.play_total_time));
        assertEquals(12000, player.seekBar.getMax());
        awaitImage(player.backgroundArt);
        assertNotNull(player.backgroundArt.getDrawable());
        // The current page shows the default art (the song has none), sized to the screen.
        AlbumArtFragment page = page(player, PlaybackState.queue.get(0));
        awaitImage(page.albumArtView);
        assertNotNull(page.albumArtView.getDrawable());
        assertTrue(MusicUtils.screenWidth > 0 && MusicUtils.screenHeight > 0);
    }

    @Test
    public void playPauseTogglesAndKeepsTheScreenOnWhilePlaying() throws Exception {
        PlayerSettings.keepScreenOn = true;
        PlayActivity player = player();
        click(player, R.id.play_pause);
        assertTrue(playing());
        assertTrue(showsPlaying(player.playPauseView));
        // The keep-screen-on window flag is set only while playing, and is cleared again on pause
        // below.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Two seconds of play, so the paused position below is at least 2000.
        Host.idle(2000);

        click(player, R.id.play_pause);
        assertFalse(playing());
        assertFalse(showsPlaying(player.playPauseView));
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resuming goes on from where it paused.
        int paused = position();
        assertTrue(paused >= 2000);
        click(player, R.id.play_pause);
        // Resuming must not restart at zero.
        assertTrue(position() >= paused);
    }

    @Test
    public void nextAndPreviousStepThroughTheQueue() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_next);
        assertEquals("Bravo", text(player, R.id.play_title));
        assertEquals(1, player.viewPager.getCurrentItem());
        // The maximum follows the new song: 13 s for Bravo.
        assertEquals(13000, player.seekBar.getMax());
        assertTrue(playing());
        click(player, R.id.play_previous);
        assertEquals("Alpha", text(player, R.id.play_title));
        assertEquals(0, player.viewPager.getCurrentItem());
        assertEquals(0, PlaybackState.queueIndex);
    }

    @Test
    public void swipingTheArtPlaysThatSong() throws Exception {
        PlayActivity player = player();
        int width = player.viewPager.getWidth();
        assertTrue(width > 0);
        player.viewPager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten drags of 8% of the width each move 80% of a page to the left. That is past
            // halfway, so the pager settles on the next page and the app plays Bravo.
            player.viewPager.fakeDragBy(-width * 0.08f);
            Host.idle(16);
        }
        player.viewPager.endFakeDrag();
        settle(player);
        assertEquals(1, player.viewPager.getCurrentItem());
        assertEquals(1, PlaybackState.queueIndex);
        assertEquals("Bravo", text(player, R.id.play_title));
        assertTrue(PlayHelperFunctions.isPlaying);
    }

    @Test
    public void draggingTheSeekBarMovesTheTimeAndSeeksOnRelease() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_pause);
        SeekBar bar = player.seekBar;
        int width = bar.getWidth();
        assertTrue(width > 0);
        // middle is the horizontal centre of the track between the paddings, and y is the bar's
        // vertical centre.
        float y = bar.getHeight() / 2f, middle = bar.getPaddingLeft() + (width - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
        touch(bar, MotionEvent.ACTION_MOVE, middle, y);
        // While the finger is down the time follows the thumb and the song plays on.
        int half = bar.getProgress();
        // Alpha lasts 12000 ms, so the middle of the track is about 6000; the 5000–7000 range
        // allows for thumb inset.
        assertTrue(half > 5000 && half < 7000);
        assertEquals(MusicUtils.formatDuration(half), player.currentTimeText.getText().toString());
        // While the finger is down only the shown time moves; the player has not seeked and is
        // still near the start.
        assertTrue(position() < 1000);
        touch(bar, MotionEvent.ACTION_UP, middle, y);
        Host.idle(50);
        // Lifting the finger seeks the player to the thumb's position.
        assertTrue(position() >= half);
        Host.idle(1000);
        // A second later the bar has followed playback forward by at least 900 ms, so its updates
        // are running again.
        assertTrue(bar.getProgress() >= half + 900);
    }

    @Test
    public void shuffleReordersTheQueueAndRestoresIt() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_next);
        // Taken after Next, so the current song is Bravo at index 1.
        ArrayList order = new ArrayList(PlaybackState.queue);
        Object current = PlaybackState.queue.get(1);

        click(player, R.id.play_shuffle);
        assertEquals(app.getString(R.string.shuffle_on_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(PlaybackState.shuffleEnabled);
        // Shuffling keeps the same songs and keeps the current song current, with the pager moved
        // to its new index.
        assertEquals(new HashSet(order), new HashSet(PlaybackState.queue));
        assertEquals(current, PlaybackState.queue.get(PlaybackState.queueIndex));
        assertEquals(PlaybackState.queueIndex, player.viewPager.getCurrentItem());
        assertEquals("Bravo", PlaybackState.songName);

        click(player, R.id.play_shuffle);
        assertEquals(app.getString(R.string.shuffle_off_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(PlaybackState.shuffleEnabled);
        // Turning shuffle off restores the exact earlier order, and Bravo is back at index 1.
        assertEquals(order, PlaybackState.queue);
        assertEquals(1, PlaybackState.queueIndex);
        assertEquals(1, player.viewPager.getCurrentItem());
    }

    @Test
    public void playerFollowsTrackChangesMadeElsewhere() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_pause);
        // Alpha ends: the player shows Bravo, on its page.
        Host.idle(12500);
        assertEquals("Bravo", text(player, R.id.play_title));
        assertEquals(1, player.viewPager.getCurrentItem());
        assertTrue(showsPlaying(player.playPauseView));
        // Paused from the headset: the button follows.
        press(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        Host.idle(1000);
        assertFalse(PlayHelperFunctions.isPlaying);
        assertFalse(showsPlaying(player.playPauseView));
    }

    /** Taps repeat: the setting goes to the next of off (0), all (1), one (2), said and kept for the next start. */
    void repeat(PlayActivity player, int setting, int toast) {
        click(player, R.id.play_repeat);
        assertEquals(setting, PlaybackState.repeatMode);
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(setting, app.getSharedPreferences(MusicUtils.PREFS, 0).getInt("volume", -1));
    }

    @Test
    public void repeatCyclesAndSongEndsFollowIt() throws Exception {
        PlayActivity player = player();
        // Previous on the first song goes round to the last.
        click(player, R.id.play_previous);
        assertEquals("Charlie", PlaybackState.songName);
        // Repeat off: the queue stops after its last song.
        Host.idle(14500);
        assertFalse(PlayHelperFunctions.isPlaying);
        assertEquals("Charlie", PlaybackState.songName);
        // Next on the last song goes round to the first, whatever the setting.
        click(player, R.id.play_next);
        assertEquals("Alpha", PlaybackState.songName);
        // Back to Charlie, so repeat all can be seen wrapping to Alpha at its end.
        click(player, R.id.play_previous);
        // Repeat all: after the last song the first.
        repeat(player, 1, R.string.repeat_on_toast);
        Host.idle(14500);
        assertEquals("Alpha", PlaybackState.songName);
        assertTrue(PlayHelperFunctions.isPlaying);
        // Repeat one: the song starts again.
        repeat(player, 2, R.string.single_repeat_on);
        // Waits until 1000 ms past Alpha's 12000 ms end from wherever playback stands. A position
        // under 2000 shows the same song started over.
        Host.idle(12000 - position() + 1000);
        assertEquals("Alpha", PlaybackState.songName);
        assertTrue(playing());
        assertTrue(position() < 2000);
        // The third tap brings the mode back to off, ending the cycle 0, 1, 2, 0.
        repeat(player, 0, R.string.repeat_off_toast);
    }

    // ---- the queue (J45-J49) ----

    @Test
    public void queueOpensWithBarsOnTheCurrentSong() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_next);
        RecyclerView list = list(queue(player));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), rowTitles(list));
        assertEquals("Carl Dunn", row(list, 2).artistView.getText().toString());
        assertEquals(View.GONE, row(list, 0).animatedBars.getVisibility());
        // Only the current row shows bars, and while playing they show the playingBars drawable.
        assertEquals(View.VISIBLE, row(list, 1).animatedBars.getVisibility());
        assertEquals(row(list, 1).playingBars, row(list, 1).animatedBars.getDrawable());
        assertEquals(View.GONE, row(list, 2).animatedBars.getVisibility());
    }

    @Test
    public void tappingARowPlaysItOrPausesTheCurrentOne() throws Exception {
        RecyclerView list = list(queue(player()));
        // Tapping a row that is not current plays it and moves the bars to it.
        row(list, 2).itemView.performClick();
        Host.idle(300);
        assertEquals("Charlie", PlaybackState.songName);
        assertEquals(2, PlaybackState.queueIndex);
        assertTrue(playing());
        assertEquals(View.VISIBLE, row(list, 2).animatedBars.getVisibility());
        assertEquals(View.GONE, row(list, 0).animatedBars.getVisibility());

        // Tapping the current row toggles pause, and paused bars switch to staticBars; the next
        // tap resumes the same song.
        row(list, 2).itemView.performClick();
        assertFalse(playing());
        assertEquals(row(list, 2).staticBars, row(list, 2).animatedBars.getDrawable());
        row(list, 2).itemView.performClick();
        assertTrue(playing());
        assertEquals("Charlie", PlaybackState.songName);
    }

    @Test
    public void dragHandleMovesARowAndSwipeRemovesOne() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_pause);
        NowPlayingListTest queue = queue(player);
        RecyclerView list = list(queue);
        // Alpha (playing) by its handle below Charlie.
        TrackViewHolder first = row(list, 0);
        int[] at = new int[2], origin = new int[2];
        // Both locations are in window coordinates, so their difference puts the handle's centre
        // in the list's own coordinates for the touch events.
        first.dragHandle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + first.dragHandle.getWidth() / 2f, y = at[1] - origin[1] + first.dragHandle.getHeight() / 2f;
        // A 2.5-row drag carries Alpha from position 0 below Charlie to position 2. The playing
        // index follows Alpha to 2.
        gesture(list, x, y, x, y + 2.5f * first.itemView.getHeight());
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), TabsTest.titles(PlaybackState.queue));
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), rowTitles(list));
        assertEquals(2, PlaybackState.queueIndex);
        assertEquals("Alpha", PlaybackState.songName);

        // Swiping the playing row away plays the next one (round to the first).
        View swiped = row(list, 2).itemView;
        float sy = swiped.getTop() + swiped.getHeight() / 2f;
        // A horizontal swipe from x 100 to 700 across the 720-wide row removes it. The removed row
        // was the last one and was playing, so play wraps to index 0, Bravo.
        gesture(list, 100, sy, 700, sy);
        assertEquals(Arrays.asList("Bravo", "Charlie"), TabsTest.titles(PlaybackState.queue));
        assertEquals(Arrays.asList("Bravo", "Charlie"), rowTitles(list));
        assertEquals(0, PlaybackState.queueIndex);
        assertEquals("Bravo", PlaybackState.songName);
        assertTrue(playing());
    }

    /** Taps the row's ⋮ and picks the item of its popup menu. */
    static void rowMenu(RecyclerView list, int position, int item) {
        row(list, position).overflowButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen item, as a tap on that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Host.idle(0);
    }

    static void confirm() {
        // Presses the positive button of the newest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
    }

    @Test
    public void rowMenuSetsTheRingtoneAndDeletesTheSong() throws Exception {
        PlayActivity player = player();
        click(player, R.id.play_next);
        RecyclerView list = list(queue(player));
        rowMenu(list, 2, R.id.cnt_set_ringtone);
        // The ringtone is set to the library content URI with Charlie's id, taken from queue
        // position 2.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong((String) PlaybackState.queue.get(2))),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // A song whose file cannot be deleted (here: gone): nothing goes, the rows stay with the queue.
        File away = new File(charlie + ".away");
        // Renaming the file away makes the delete fail. It is renamed back below so the file can
        // be deleted in later steps.
        assertTrue(charlie.renameTo(away));
        rowMenu(list, 2, R.id.cnt_mnu_delete);
        confirm();
        assertEquals(app.getString(R.string.delete_error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), rowTitles(list));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), TabsTest.titles(PlaybackState.queue));
        assertTrue(away.renameTo(charlie));

        // Deleting Alpha, before the current song: the file, its row and its queue entry go; Bravo plays on.
        rowMenu(list, 0, R.id.cnt_mnu_delete);
        confirm();
        assertFalse(alpha.exists());
        assertEquals(Arrays.asList("Bravo", "Charlie"), rowTitles(list));
        assertEquals(Arrays.asList("Bravo", "Charlie"), TabsTest.titles(PlaybackState.queue));
        assertEquals(Arrays.asList("Bravo", "Charlie"), TabsTest.titles(PlaybackState.history));
        assertEquals(0, PlaybackState.queueIndex);
        assertEquals(View.VISIBLE, row(list, 0).animatedBars.getVisibility());
        // Deleting the playing song: the one now in its place plays.
        rowMenu(list, 0, R.id.cnt_mnu_delete);
        confirm();
        assertEquals(Arrays.asList("Charlie"), rowTitles(list));
        assertEquals(Arrays.asList("Charlie"), TabsTest.titles(PlaybackState.queue));
        assertEquals(0, PlaybackState.queueIndex);
        assertEquals("Charlie", PlaybackState.songName);
        assertTrue(playing());
    }

    @Test
    public void saveQueueAsAPlaylist() throws Exception {
        PlayActivity player = player();
        // Shuffling first makes the saved order differ from library order, so the check shows the
        // queue order itself was kept.
        click(player, R.id.play_shuffle);
        ArrayList order = new ArrayList(PlaybackState.queue);
        NowPlayingListTest queue = queue(player);
        click(queue, R.id.now_playing_save);
        PlayListSelectionTest picker = (PlayListSelectionTest) opened();
        assertEquals(order, picker.selectedIds);
        click(picker, R.id.create_new_playlist);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edittext)).setText("Road Trip");
        confirm();

        List<String> members = new ArrayList<>();
        // The first playlist row is expected to be the one just made. Members are read by
        // play_order so that their order can be compared with the queue.
        try (Cursor lists = app.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, null)) {
            assertTrue(lists.moveToFirst());
            assertEquals("Road Trip", lists.getString(1));
            try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", lists.getLong(0)),
                    new String[]{"audio_id"}, null, null, "play_order")) {
                while (c.moveToNext()) {
                    members.add(c.getString(0));
                }
            }
        }
        assertEquals(order, members);
    }

    // ---- sleep timer, headset, lock screen (J73, J106, J107) ----

    /** The drawer's "Sleep timer" row, then the time picked (0 off, 1 for 15 minutes...). */
    static void sleepTimer(MainActivity main, int item) {
        // Position 3 of the drawer is the sleep timer row. The item click gets that row's view,
        // position 3 and id 3, as a real tap would.
        main.navList.performItemClick(main.navList.getAdapter().getView(3, null, main.navList), 3, 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void sleepTimerFromTheDrawerStopsPlaybackThen() throws Exception {
        MainActivity main = (MainActivity) start();
        // Without repeat the 39 s queue would stop on its own long before 15 minutes, and the
        // timer could not be seen to act.
        PlaybackState.repeatMode = 1; // repeat all: the queue would play on for ever
        main.findViewById(R.id.front_play_Pause).performClick();
        assertTrue(PlayHelperFunctions.isPlaying);
        sleepTimer(main, 1);
        assertEquals("Playback stops in 15 minutes", ShadowToast.getTextOfLatestToast());
        // At 14 minutes the timer has not fired; one more minute reaches the 15 minutes chosen.
        Host.idle(14 * 60000);
        assertTrue(PlayHelperFunctions.isPlaying);
        Host.idle(60000);
        assertFalse(PlayHelperFunctions.isPlaying);
        assertFalse(playing());

        // "Off" cancels a timer that was set.
        main.findViewById(R.id.front_play_Pause).performClick();
        // A 15-minute timer is set and then cancelled, so after 16 minutes playback must still
        // run.
        sleepTimer(main, 1);
        sleepTimer(main, 0);
        assertEquals(app.getString(R.string.sleep_timer_off_toast), ShadowToast.getTextOfLatestToast());
        Host.idle(16 * 60000);
        assertTrue(PlayHelperFunctions.isPlaying);
    }

    static void press(KeyEvent down) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // A real button press sends two broadcasts, the down event and then the up event.
        // changeAction copies the down event with the action changed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(intent).putExtra(Intent.EXTRA_KEY_EVENT, down));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(intent).putExtra(Intent.EXTRA_KEY_EVENT,
                KeyEvent.changeAction(down, KeyEvent.ACTION_UP)));
    }

    @Test
    public void headsetPressTogglesAndDoublePressSkips() throws Exception {
        start();
        KeyEvent hook = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        press(hook);
        Host.idle(1000);
        assertTrue(playing());
        assertEquals("Alpha", PlaybackState.songName);
        press(hook);
        Host.idle(1000);
        assertFalse(playing());

        // Two presses 100 ms apart count as a double press and skip to Bravo. Presses 1000 ms
        // apart above only toggled play.
        press(hook);
        Host.idle(100);
        press(hook);
        Host.idle(1000);
        assertEquals("Bravo", PlaybackState.songName);
        assertTrue(playing());
        // A held button does nothing.
        press(KeyEvent.changeTimeRepeat(hook, SystemClock.uptimeMillis(), 1));
        Host.idle(1000);
        assertTrue(playing());
        assertEquals("Bravo", PlaybackState.songName);
    }

    /** The system's side of the app's media session, which the lock screen shows: what it was told last. */
    static MediaMetadata[] lockScreen() throws Exception {
        final MediaMetadata[] shown = new MediaMetadata[1];
        Class<?> system = Class.forName("android.media.session.ISession");
        // The session's binder is replaced by a proxy that records only setMetadata and returns
        // null for every call. Only metadata sent after this swap is caught, so tests call this
        // before pressing play.
        field(MediaSession.class, "mBinder").set(PlayHelperFunctions.lockScreen.session, Proxy.newProxyInstance(system.getClassLoader(), new Class[]{system}, (proxy, method, args) -> {
            if (method.getName().equals("setMetadata")) {
                shown[0] = (MediaMetadata) args[0];
            }
            return null;
        }));
        return shown;
    }

    /** The lock screen's button (onPause, onNext...) as the system passes it to the app's session. */
    static void lockScreenButton(String name) throws Exception {
        Object callback = field(MediaSession.class, "mCbStub").get(PlayHelperFunctions.lockScreen.session);
        // The callback stub's method takes a package name and two ints. Here it gets the system UI
        // package and zeros, then 300 ms for the app to react.
        callback.getClass().getMethod(name, String.class, int.class, int.class).invoke(callback, "com.android.systemui", 0, 0);
        Host.idle(300);
    }

    static int lockScreenState() throws Exception {
        // Reads the last playback state the app set on its session.
        return ((android.media.session.PlaybackState) field(MediaSession.class, "mPlaybackState").get(PlayHelperFunctions.lockScreen.session)).getState();
    }

    @Test
    public void lockScreenShowsTheSongAndItsControlsWork() throws Exception {
        start();
        MediaMetadata[] shown = lockScreen();
        // Playing makes the app send the song's metadata to its session, which the proxy above
        // records.
        main.findViewById(R.id.front_play_Pause).performClick();
        Host.idle(300);
        assertEquals("Alpha", shown[0].getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals("Anna Berg", shown[0].getString(MediaMetadata.METADATA_KEY_ARTIST));
        assertEquals(android.media.session.PlaybackState.STATE_PLAYING, lockScreenState());

        lockScreenButton("onNext");
        // Next from the lock screen changes the song and sends new metadata.
        assertEquals("Bravo", shown[0].getString(MediaMetadata.METADATA_KEY_TITLE));
        assertTrue(playing());
        lockScreenButton("onPause");
        assertFalse(playing());
        assertEquals(android.media.session.PlaybackState.STATE_PAUSED, lockScreenState());
    }
}
