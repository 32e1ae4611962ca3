/*
 * Checks the app's start and main screen end to end through Robolectric. It covers the settings
 * read at process start, the splash animation and storage-permission flow, restoring the last
 * song, the one-time dialogs, the banner, text contrast, the tabs, the now-playing strip, the
 * drawer rows, and the Tracks tab's list, menu and selection. setUp seeds four songs and resets
 * the statics that a fresh process would not have, so each main screen starts as if the songs had
 * just been indexed. Tests get a main screen in one of two ways. main() goes through Host.start.
 * start() launches the splash, idles it and builds the main activity from the intent the splash
 * started, so a test can pause, destroy or follow the recreated instance. Preferences stored under
 * MusicUtils.PREFS are written before a start to set up each case.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the main screen (issue 8): splash, main screen, drawer and the Tracks tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The titles in the order the Tracks tab lists them, A to Z; the queue seeded at start matches
     * this list, and index 2, Open Water, is the row several tests tap.
     */
    static final List<String> TITLES = Arrays.asList("Late Train", "Morning Road", "Open Water", "Quiet Hours");
    Application app;
    /**
     * The files that the delete tests check on disk.
     */
    File morning, open, late;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install();
        // As in a new process: nothing restored yet, no selection open.
        PlaybackState.albumArtPath = null;
        PlaybackState.queue = null;
        MainActivity.loadedFlag = false;
        // The lengths 12 to 16 all pass the Tracks tab's minimum; the clip test adds shorter songs
        // to find the cut-off.
        morning = Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
        open = Host.addSong("Rock", "Anna Berg", "First Light", "Open Water", 14);
        late = Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Late Train", 16);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Quiet Hours", 13);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    SharedPreferences prefs() {
        // The app's own preferences file; tests write keys here before a start and read them back
        // after destroy.
        return app.getSharedPreferences(MusicUtils.PREFS, 0);
    }

    /** The launcher's start, keeping the main screen's controller so that its recreate() can be followed. */
    ActivityController<MainActivity> start() throws Exception {
        Host.launch(launcher());
        // Idling lets the splash finish and start the main screen's intent; the activity is then
        // built from that intent instead of being launched through Host, so the controller is
        // kept.
        Host.idle(5000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Lets work posted during setup run before the caller looks at the screen.
        Host.idle(0);
        return main;
    }

    Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    String s(int id) {
        return app.getString(id);
    }

    static MainActivity main() throws Exception {
        // For tests that do not need to follow the instance across a recreate.
        return (MainActivity) Host.start();
    }

    static void drawerRow(MainActivity main, int row) {
        // The row's view is made fresh from the adapter and passed to performItemClick, with the
        // row index used as both position and id, so the click does not depend on the drawer list
        // being laid out.
        main.navList.performItemClick(main.navList.getAdapter().getView(row, null, main.navList), row, row);
        Host.idle(0);
    }

    static SongsFragment songsFragment(MainActivity main) {
        // Searches the fragment manager instead of the pager, and fails with a clear message if
        // the Tracks tab was never created.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongsFragment) {
                return (SongsFragment) f;
            }
        }
        throw new AssertionError("no Tracks tab");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void processStartLoadsTheSavedSettings() throws Exception {  // J1, and the saved sort order
        prefs().edit().putInt("theme", 3).putString("sortBy", "Artist").putString("sortDirection", "DESC").commit();
        // The application's onCreate runs again after the settings are committed, as a new process
        // would, so its static settings are read from the preferences.
        app.onCreate();
        assertEquals(3, ThemeColors.style);
        assertEquals("Artist", PlayerSettings.sortBy);

        RecyclerView list = CoreTest.tracks(main());
        // With Artist in descending order, the two Jazz songs' artist comes before the Rock songs'
        // artist.
        assertEquals(Arrays.asList("Carl Dunn", "Carl Dunn", "Anna Berg", "Anna Berg"), TabsTest.texts(list, R.id.track_artist));
    }

    @Test
    public void splashAnimatesTheLogoInThenOpensTheMainScreen() throws Exception {  // J2
        SplashActivity splash = (SplashActivity) Host.launch(launcher());
        // No permission request is made on this start, so the splash goes straight to its
        // animation.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        Host.idle(5000);
        // After 5000 ms of idling, both the logo and the footer have reached full opacity.
        assertEquals(1f, splash.logoView.getAlpha(), 0f);
        assertEquals(1f, splash.footerView.getAlpha(), 0f);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A splash without storage: it asks, the user denies, then taps the dialog's button. */
    SplashActivity denied(int button) throws Exception {
        SplashActivity splash = (SplashActivity) Host.launch(launcher());
        // The permission prompt shows up as a started activity with the request-permissions
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // -1 is PERMISSION_DENIED for each of the two storage permissions.
        splash.onRequestPermissionsResult(1, SplashActivity.STORAGE_PERMISSIONS, new int[]{-1, -1});
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Host.idle(0);
        return splash;
    }

    @Test
    public void splashWithoutStorageOpensTheSettingsPageOrLeaves() throws Exception {  // J3
        shadowOf(app).denyPermissions(SplashActivity.STORAGE_PERMISSIONS);
        SplashActivity splash = denied(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        assertEquals(s(R.string.go_into_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        splash = denied(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(s(R.string.grant_permission_toastt), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // The negative button only shows a toast and finishes; no other screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Granted at the prompt: the logo comes in and the main screen opens.
        splash = (SplashActivity) Host.launch(launcher());
        // The intent for the new prompt is taken off the queue, so the next read sees the main
        // screen's intent.
        shadowOf(app).getNextStartedActivity();
        shadowOf(app).grantPermissions(SplashActivity.STORAGE_PERMISSIONS);
        // 0 is PERMISSION_GRANTED for both permissions.
        splash.onRequestPermissionsResult(1, SplashActivity.STORAGE_PERMISSIONS, new int[]{0, 0});
        Host.idle(5000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainRestoresTheLastSongAndStartsThePlayer() throws Exception {  // J4
        ActivityController<MainActivity> first = start();
        // Starting the main screen also starts the PlayHelperFunctions service.
        assertEquals(PlayHelperFunctions.class.getName(), shadowOf(first.get()).getNextStartedService().getComponent().getClassName());
        TabsTest.row(CoreTest.tracks(first.get()), 2).performClick();
        assertEquals("Open Water", PlaybackState.songName);
        // The row tap started playback, so this click pauses it; the next start must restore the
        // song without playing it.
        first.get().playPauseView.performClick();
        Host.idle(200);
        first.pause().stop().destroy();

        // The next start, in a new process.
        PlaybackState.albumArtPath = null;
        PlaybackState.songName = null;
        PlaybackState.queue = null;
        MainActivity main = start().get();
        CoreTest.tracks(main);
        Host.idle(200);
        assertEquals("Open Water", PlaybackState.songName);
        assertEquals(TITLES, TabsTest.titles(PlaybackState.queue));
        // The restored position is the tapped row's index in the full queue.
        assertEquals(2, PlaybackState.queueIndex);
        assertFalse(PlayHelperFunctions.isPlaying);
        assertEquals("Open Water", text(main, R.id.front_title));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WhatsNewDialogFragment"));
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpdateAndNeverOnAFreshInstall() throws Exception {  // J4
        // nothing stored (a fresh install), this version stored, an older version stored
        for (int count : new int[]{0, 66, 1}) {
            prefs().edit().putInt("retryCount", count).commit();
            // Cleared before every start so that each start in this test behaves like the first
            // one in a process.
            PlaybackState.albumArtPath = null;
            MainActivity main = main();
            assertEquals(count == 1, main.getSupportFragmentManager().findFragmentByTag("WhatsNewDialogFragment") != null);
        }
        // The dialog shown in the last pass is still open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.reset();  // leaving saves the settings
        PlaybackState.albumArtPath = null;
        // Host.reset saved the settings, so this start sees them and the dialog does not come
        // back.
        assertNull(main().getSupportFragmentManager().findFragmentByTag("WhatsNewDialogFragment"));
    }

    @Test
    public void firstStartOffersTheThemesOnce() throws Exception {  // J5
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        CoreTest.tracks(main);
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView themes = picker.getListView();
        assertEquals(s(R.string.gloss_theme), themes.getAdapter().getItem(0));
        // A first start offers four themes, with the gloss theme first.
        assertEquals(4, themes.getAdapter().getCount());

        // Picking the first entry sets style 2, saves it under theme together with repeatEnabled
        // set to false, shows a toast and recreates the activity, so the controller now holds a
        // new instance.
        themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
        Host.idle(0);
        assertEquals(2, ThemeColors.style);
        assertNotSame(main, controller.get());
        assertEquals(2, prefs().getInt("theme", -1));
        assertFalse(prefs().getBoolean("repeatEnabled", true));
        assertEquals(s(R.string.change_theme_later), ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        PlaybackState.albumArtPath = null;
        start();
        // The latest dialog is still the picker from the first start, so the next start showed no
        // new dialog.
        assertSame(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerShowsAboveThePagerOnceTheTrialLaunchesAreUsed() throws Exception {  // J6
        // At tempIndex 3 the banner shows; the next test checks that 2 does not.
        prefs().edit().putInt("tempIndex", 3).commit();
        MainActivity main = main();
        Host.idle(300);
        View banner = main.findViewById(R.id.mainActivityadView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getHeight() > 0);
        // The pager's bottom padding equals the banner's height, so the banner does not cover the
        // end of the pages.
        assertEquals(banner.getHeight(), main.viewPager.getPaddingBottom());
    }

    @Test
    public void noBannerBeforeTheTrialLaunchesOrWhenAdFree() throws Exception {  // J6 rules
        prefs().edit().putInt("tempIndex", 2).commit();
        assertEquals(View.GONE, main().findViewById(R.id.mainActivityadView).getVisibility());
        // Even after enough launches, hideCombo set to true keeps the banner hidden.
        prefs().edit().putInt("tempIndex", 5).putBoolean("hideCombo", true).commit();
        PlaybackState.albumArtPath = null;
        assertEquals(View.GONE, main().findViewById(R.id.mainActivityadView).getVisibility());
    }

    /** Contrast ratio of a text colour on a background drawn as one colour. */
    static double contrast(TextView text, View background) {
        // Each luminance has 0.05 added, and the larger result is divided by the smaller; for
        // white text on black this gives 1.05 / 0.05 = 21, and the tests require at least 4.5.
        double a = android.graphics.Color.luminance(text.getCurrentTextColor()) + 0.05;
        // The background must be a ColorDrawable, or the cast fails.
        double b = android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) background.getBackground()).getColor()) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    @Test
    public void toolbarTabsAndStripTextIsReadableInTheDarkTheme() throws Exception {  // J4, J7, J11: what the screen shows
        MainActivity main = main();
        View bar = main.findViewById(R.id.appBarLayout);
        assertTrue(contrast((TextView) main.findViewById(R.id.toolbar_title), bar) >= 4.5);
        assertTrue(contrast((TextView) ((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(0), bar) >= 4.5);
        assertTrue(contrast((TextView) main.findViewById(R.id.front_title), main.findViewById(R.id.front_now_playing_container)) >= 4.5);
    }

    @Test
    public void tabsOpenTheirPagesWithTheShuffleButtonOnTheFirstFour() throws Exception {  // J7
        MainActivity main = main();
        SmartTabLayout tabs = main.findViewById(R.id.smartTabLayout);
        String[] names = {"Tracks", "Albums", "Artists", "Genres", "Playlists", "Folders"};
        // The tabs are visited out of order, so every click moves the pager; the shuffle button
        // must show only on indices 0 to 3.
        for (int i : new int[]{4, 5, 3, 2, 1, 0}) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i)).getText().toString());
            tabs.getTabAt(i).performClick();
            // Gives the page change time to settle before the current item is read.
            Host.idle(1000);
            assertEquals(i, main.viewPager.getCurrentItem());
            assertEquals(i < 4, main.fabButton.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void shuffleButtonPlaysAllSongsShuffled() throws Exception {  // J8
        MainActivity main = main();
        CoreTest.tracks(main);
        main.fabButton.performClick();
        assertTrue(PlayHelperFunctions.isPlaying);
        assertTrue(PlaybackState.shuffleEnabled);
        // The shuffled queue holds every song, and the history keeps them in list order.
        assertEquals(new HashSet<>(TITLES), new HashSet<>(TabsTest.titles(PlaybackState.queue)));
        assertEquals(TITLES, TabsTest.titles(PlaybackState.history));
        // The current song id equals the queue's first entry, which shows that the queue holds
        // song ids as strings.
        assertEquals(PlaybackState.queue.get(0), String.valueOf(PlaybackState.songId));
    }

    @Test
    public void stripButtonTogglesPlaybackAndItsIcon() throws Exception {  // J9
        MainActivity main = main();
        TabsTest.row(CoreTest.tracks(main), 0).performClick();
        // The row tap started playback, so the first click pauses it and the second resumes it,
        // and the icon follows each change.
        main.playPauseView.performClick();
        assertFalse(PlayHelperFunctions.isPlaying);
        assertFalse(PlaybackTest.showsPlaying(main.playPauseView));
        main.playPauseView.performClick();
        assertTrue(PlayHelperFunctions.isPlaying);
        assertTrue(PlaybackTest.showsPlaying(main.playPauseView));
    }

    @Test
    public void tappingTheStripOpensThePlayer() throws Exception {  // J10
        MainActivity main = main();
        main.findViewById(R.id.front_now_playing_container).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), player.getComponent().getClassName());
        // The player is told by the do extra to show the current song, not to start one.
        assertEquals("watch", player.getStringExtra("do"));
    }

    @Test
    public void stripFollowsTheTrack() throws Exception {  // J11
        MainActivity main = main();
        RecyclerView list = CoreTest.tracks(main);
        Host.idle(200);
        // After seeding, the strip shows the first listed song without playing it.
        assertEquals("Late Train", text(main, R.id.front_title));
        assertFalse(PlaybackTest.showsPlaying(main.playPauseView));
        TabsTest.row(list, 1).performClick();
        Host.idle(200);
        assertEquals("Morning Road", text(main, R.id.front_title));
        assertEquals("First Light", text(main, R.id.front_album));
        assertTrue(PlaybackTest.showsPlaying(main.playPauseView));
    }

    @Test
    public void toolbarSearchOpensTheSearchScreen() throws Exception {  // J12
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultTestActivity.class.getName(), search.getComponent().getClassName());
        // The reason extra tells the search screen that it was opened from the toolbar.
        assertEquals("general", search.getStringExtra("reason"));
    }

    @Test
    public void receiveOpensItsScreenAndArrivingSongsReloadTheMainScreen() throws Exception {  // J13
        AppObservable.getInstance().deleteObservers();  // main screens of earlier tests
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        shadowOf(main).clickMenuItem(R.id.action_send_anywhere);
        Intent receive = shadowOf(main).getNextStartedActivity();
        assertEquals(SendAnywhereActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("receive", receive.getStringExtra("operation"));

        // A song arrives and the receiving side signals it.
        Host.addSong("Pop", "Dana Fox", "Kites", "New Song", 12);
        // After the new song is indexed, this notification recreates the main screen, and its new
        // Tracks list includes the song.
        AppObservable.getInstance().markChanged();
        AppObservable.getInstance().notifyObservers();
        Host.idle(0);
        assertNotSame(main, controller.get());
        assertTrue(TabsTest.texts(CoreTest.tracks(controller.get()), R.id.playList_name).contains("New Song"));
    }

    @Test
    public void returningRecreatesOnlyWhenTheLookChangedAndLeavingSavesTheCount() throws Exception {  // J14
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        CoreTest.tracks(main);
        // A pause and resume with no change keeps the same instance; changing the theme or the
        // view mode recreates it.
        controller.pause().resume();
        Host.idle(0);
        assertSame(main, controller.get());
        ThemeColors.setTheme(1);
        controller.pause().resume();
        Host.idle(0);
        assertNotSame(main, controller.get());
        main = controller.get();
        PlayerSettings.viewMode = 0;
        controller.pause().resume();
        Host.idle(0);
        assertNotSame(main, controller.get());

        controller.pause().stop().destroy();
        // Destroy writes the launch count and the changed look; the count reads back as 3 and the
        // theme and view mode as set above.
        assertEquals(3, prefs().getInt("tempIndex", -1));
        assertEquals(1, prefs().getInt("theme", -1));
        assertEquals(0, prefs().getInt("viewMode", -1));
    }

    @Test
    public void tracksTabListsSongsAToZWithoutShortClipsAndSeedsTheQueue() throws Exception {  // J15
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Jingle", 5);
        // The 5-second song is left out and the 10-second one is kept, so the minimum lies between
        // these lengths.
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Ten Seconds", 10);
        MainActivity main = main();
        RecyclerView list = CoreTest.tracks(main);
        List<String> titles = new ArrayList<>(TITLES);
        titles.add("Ten Seconds");
        assertEquals(titles, TabsTest.texts(list, R.id.playList_name));
        assertEquals(titles, TabsTest.titles(PlaybackState.queue));
        // The first listed song becomes the current one.
        assertEquals("Late Train", PlaybackState.songName);

        SectionIndexer index = (SectionIndexer) list.getAdapter();
        // Sections are the first letters of the titles, so section 2, O, starts at row 2, Open
        // Water.
        assertEquals(Arrays.asList("L", "M", "O", "Q", "T"), Arrays.asList(index.getSections()));
        assertEquals(2, index.getPositionForSection(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.first_frag_fast_scroller).getVisibility());
    }

    @Test
    public void onlyShortClipsShowTheSorryMessage() throws Exception {  // J15 rules: the stored minimum length
        // Stored as the minimum length, this value is longer than every seeded song, so nothing is
        // listed.
        prefs().edit().putLong("seekStepMs", 20000).commit();
        MainActivity main = main();
        CoreTest.tracks(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sorryMessage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.firstFragRecycler).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.first_frag_fast_scroller).getVisibility());
        // The sorry message replaces the list and the fast scroller, and the queue is seeded
        // empty.
        assertTrue(PlaybackState.queue.isEmpty());
    }

    @Test
    public void tappedSongPlaysAllSongsFromIt() throws Exception {  // J16
        TabsTest.row(CoreTest.tracks(main()), 2).performClick();
        assertTrue(PlayHelperFunctions.isPlaying);
        assertEquals("Open Water", PlaybackState.songName);
        // Tapping a row queues every song in list order and starts at the tapped index.
        assertEquals(TITLES, TabsTest.titles(PlaybackState.queue));
        assertEquals(2, PlaybackState.queueIndex);
    }

    @Test
    public void songMenuDeletesAfterConfirmAndSetsTheRingtone() throws Exception {  // J17
        MainActivity main = main();
        RecyclerView list = CoreTest.tracks(main);
        TabsTest.rowMenu(list, 2, R.id.cnt_set_ringtone);
        assertEquals(app.getString(R.string.ringtone_set_toast, "Open Water"), ShadowToast.getTextOfLatestToast());
        // The ringtone URI ends with the song id held at queue index 2, the tapped row.
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString()
                .endsWith("/" + PlaybackState.queue.get(2)));

        TabsTest.rowMenu(list, 1, R.id.cnt_mnu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation keeps the file.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(morning.exists());
        TabsTest.rowMenu(list, 1, R.id.cnt_mnu_delete);
        TabsTest.confirm();
        assertFalse(morning.exists());
        assertEquals(Arrays.asList("Late Train", "Open Water", "Quiet Hours"), TabsTest.texts(list, R.id.playList_name));
        // The media table loses the deleted song's row as well as the file.
        assertEquals(3, TabsTest.rows("media"));
        assertEquals(s(R.string.single_song_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedSongsPlayAndAreDeleted() throws Exception {  // J18
        MainActivity main = main();
        RecyclerView list = CoreTest.tracks(main);
        SongsFragment tab = songsFragment(main);
        // Rows 0 and 2 are Late Train and Open Water.
        TabsTest.select(list, 0, 2);
        assertEquals("2" + s(R.string.n_items_selected_toast), tab.actionMode.getTitle().toString());
        // While the action mode is open, the toolbar height is 0; it returns to actionBarSize when
        // the mode ends.
        assertEquals(0, MainActivity.toolbar.getLayoutParams().height);
        TabsTest.act(tab.actionMode, R.id.itemPlay);
        // The selection is queued as Open Water first, not in list order.
        assertEquals(Arrays.asList("Open Water", "Late Train"), TabsTest.titles(PlaybackState.queue));
        assertNull(tab.actionMode);
        assertEquals(MainActivity.actionBarSize, MainActivity.toolbar.getLayoutParams().height);

        TabsTest.select(list, 0, 2);
        TabsTest.act(tab.actionMode, R.id.itemDelete);
        TabsTest.confirm();
        assertFalse(late.exists());
        assertFalse(open.exists());
        assertEquals(Arrays.asList("Morning Road", "Quiet Hours"), TabsTest.texts(list, R.id.playList_name));
        assertEquals("2 " + s(R.string.songs_deleted_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensAndClosesRefreshingTheMenu() throws Exception {  // J32
        MainActivity main = main();
        // Ten rows while the rate row is present; the last test shows nine once it is gone.
        assertEquals(10, main.navList.getAdapter().getCount());
        Object search = MainActivity.toolbar.getMenu().findItem(R.id.action_search);
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        Host.idle(100);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNotNull(MainActivity.toolbar.getMenu().findItem(R.id.action_search));
        // Opening the drawer rebuilds the toolbar menu, so the search item is a new object.
        assertNotSame(search, MainActivity.toolbar.getMenu().findItem(R.id.action_search));
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        Host.idle(100);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void smartPlaylistRowOpensThePlaylistsTab() throws Exception {  // J33
        MainActivity main = main();
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        drawerRow(main, 0);
        View root = main.getWindow().getDecorView();
        // The decor view is drawn twenty times with 50 ms of idling between draws, so work tied to
        // drawing can run before the pager and drawer are checked.
        for (int i = 0; i < 20; i++) {
            Host.idle(50);
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        // Drawer row 0 moves the pager to Playlists, page 4, and closes the drawer.
        assertEquals(4, main.viewPager.getCurrentItem());
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareAppRowOffersAChooserWithTheStoreLink() throws Exception {  // J34
        MainActivity main = main();
        drawerRow(main, 6);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text contains the store page for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void followUsRowShowsItsDialog() throws Exception {  // J35
        drawerRow(main(), 7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(s(R.string.follow_us_message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void rateRowShowsTheMessageUntilThePlaytimeMessageWasShown() throws Exception {  // J36
        ActivityController<MainActivity> first = start();
        CoreTest.tracks(first.get());
        Host.idle(200);  // the strip has taken the seeded song, as before a real next start
        // Row 9 is the rate row, which shows the enjoying message for as long as the playtime
        // message has not been shown.
        drawerRow(first.get(), 9);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(s(R.string.hey_there_msg), shadowOf(dialog).getTitle().toString());
        assertEquals(s(R.string.enjoying_message), shadowOf(dialog).getMessage().toString());
        first.pause().stop().destroy();

        // The one-time playtime message, then no rate row from the next start on.
        prefs().edit().putBoolean("loopEnabled", true).commit();
        PlaybackState.albumArtPath = null;
        ActivityController<MainActivity> controller = start();
        assertEquals(s(R.string.playtime_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        controller.pause().stop().destroy();
        PlaybackState.albumArtPath = null;
        assertEquals(9, main().navList.getAdapter().getCount());
    }
}
