/*
 * Tests the settings screen, the equalizer and the background picker, all reached through rows of
 * the main screen's drawer. drawer starts one MainActivity per test, kept in main, taps a row and
 * returns the intent it started; open checks that intent's target and builds the activity from it.
 * Most tests tap a setting, answer the list or input dialog with pick or its buttons, then check
 * the static PlayerSettings value, the label, the toast and, after pausing or destroying the
 * screen, the stored preference. DeviceEqualizer replaces Robolectric's equalizer shadow for the
 * whole class so the equalizer screen sees band levels and presets like a device's.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.Music.VCPlayer.host.Host;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (J74-J82), the equalizer (J71-J72) and the backgrounds with none owned (J87), from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.DeviceEqualizer.class)
public class SettingsTest {

    /**
     * The phone's equalizer: Robolectric's answers 5 bands and no presets and fails on a band level
     * never set; a device answers every band's level (flat), its range, centre and two presets.
     */
    @Implements(android.media.audiofx.Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Answers the parameter reads listed in the class comment from a 32-byte buffer in native
         * byte order; every other key goes to Robolectric's shadow.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            ByteBuffer value = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
            // Setting native order here also governs the later getInt(4), which reads the band or
            // preset index that follows the key.
            switch (key.order(ByteOrder.nativeOrder()).getInt(0)) {
                // Key 1 answers the pair -1500, 1500, the band level range the drawer equalizer
                // test reads back.
                case 1: value.putShort((short) -1500).putShort((short) 1500); break;
                case 2: case 6: value.putShort((short) 0); break;
                // Key 3 grows by a factor of 4 per band: band 0 gives 60000, band 1 gives 240000,
                // band 2 gives 960000.
                case 3: value.putInt(60000 << (2 * key.getInt(4))); break;
                // Key 7 answers 2, which becomes the two entries of the preset spinner.
                case 7: value.putShort((short) 2); break;
                // Key 8 answers index 0 with "Normal" and any other index with "Rock", ending with
                // a zero byte.
                case 8: value.put((key.getInt(4) == 0 ? "Normal" : "Rock").getBytes()).put((byte) 0); break;
                default: return super.getDefaultParameter(key);
            }
            // Flipping limits the buffer to the bytes just written, so the reader sees only the
            // answer.
            value.flip();
            return Optional.of(value);
        }
    }
    /**
     * Drawer row positions passed to drawer(row).
     */
    static final int EQUALIZER = 2, SETTINGS = 4;

    Application app;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlaybackState.albumArtPath = null;
        // Clearing the billing instance leaves nothing owned, which the background test relies on.
        BillingManager.instance = null;
        Host.install();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences(MusicUtils.PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the app and taps a drawer row; returns the intent the row started. */
    Intent drawer(int row) throws Exception {
        // The main activity is started once per test and reused, so later drawer taps and the
        // player check act on the same screen.
        if (main == null) {
            main = (MainActivity) Host.start();
        }
        // The row view comes from the list's own adapter, so the click goes through the same
        // handler a real tap would.
        main.navList.performItemClick(main.navList.getAdapter().getView(row, null, main.navList), row, row);
        Host.idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails early if the row started a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Host.idle(0);
        return controller;
    }

    ActivityController<SettingsMainActivity> settings() throws Exception {
        return open(SettingsMainActivity.class, drawer(SETTINGS));
    }

    /** Picks an entry of the list dialog on screen. */
    static void pick(int item) {
        // List dialogs here are the support AlertDialog; the short clips dialog below uses the
        // platform one instead.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        Host.idle(0);
    }

    String text(int id) {
        return app.getString(id);
    }

    @Test
    public void settingsShowStoredValuesAndSaveOnLeaving() throws Exception {  // J74
        // Seeds stored values: "viewMode" 0 shows grid, "seekStepMs" 20000 shows as 20 seconds,
        // and "autoScan" false leaves the screen-on box unchecked.
        prefs().edit().putInt("viewMode", 0).putInt("lastPage", 1).putLong("seekStepMs", 20000)
                .putBoolean("autoScan", false).putInt("themeIndex", 0).commit();
        ActivityController<SettingsMainActivity> controller = settings();
        SettingsMainActivity s = controller.get();
        assertEquals(text(R.string.view_type_gridview), s.albumViewLabel.getText().toString());
        assertEquals(text(R.string.use_system_eq), s.equalizerOptionText.getText().toString());
        assertEquals("20" + text(R.string.n_seconds), s.shortClipsSeconds.getText().toString());
        assertEquals(text(R.string.off), s.periodicPlaylistsBackupText.getText().toString());
        assertFalse(s.screenOnCheckBox.isChecked());
        assertTrue(s.fullAlbumArtCheckBox.isChecked());
        assertEquals(View.GONE, s.glossBgSelect.getVisibility());

        // Tapping the screen-on row flips the value later saved under "autoScan".
        s.screenOnSelect.performClick();
        // Values are written only once the screen leaves, so the checks come after pause, stop and
        // destroy.
        controller.pause().stop().destroy();
        assertTrue(prefs().getBoolean("autoScan", false));
        assertEquals(0, prefs().getInt("viewMode", -1));
    }

    @Test
    public void themePickedIsAppliedAndKept() throws Exception {  // J75
        SettingsMainActivity s = settings().get();
        s.themeSelect.performClick();
        // Theme 2 is the gloss theme, which shows the gloss background row and sets
        // outerBackground when the screen reopens.
        pick(2);
        assertEquals(2, ThemeColors.style);
        ActivityController<SettingsMainActivity> controller = settings();
        SettingsMainActivity again = controller.get();
        assertEquals(text(R.string.gloss_theme), again.currentThemeText.getText().toString());
        assertEquals(View.VISIBLE, again.glossBgSelect.getVisibility());
        assertNotNull(again.outerBackground);
        again.themeSelect.performClick();
        pick(3);
        assertEquals(3, ThemeColors.style);
        // Pausing the screen saves the last theme under "theme".
        controller.pause();
        assertEquals(3, prefs().getInt("theme", -1));
    }

    @Test
    public void albumViewIsStoredAndUsedByTheAlbumsTab() throws Exception {  // J77
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
        SettingsMainActivity s = settings().get();
        s.albumViewSelect.performClick();
        // Entry 0 is grid and entry 1 is list, each with its own toast.
        pick(0);
        assertEquals(0, PlayerSettings.viewMode);
        assertEquals(text(R.string.view_type_gridview), s.albumViewLabel.getText().toString());
        assertEquals(text(R.string.shown_in_gridview_toast), ShadowToast.getTextOfLatestToast());
        s.albumViewSelect.performClick();
        pick(1);
        assertEquals(1, PlayerSettings.viewMode);
        assertEquals(text(R.string.shown_in_listview_toast), ShadowToast.getTextOfLatestToast());
        s.albumViewSelect.performClick();
        pick(0);

        // The last pick was grid, so the restarted main screen's albums tab must use a
        // GridLayoutManager.
        MainActivity restarted = (MainActivity) Host.start();
        AlbumListFragment albums = null;
        for (Object f : restarted.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumListFragment) albums = (AlbumListFragment) f;
        }
        assertNotNull(albums);
        assertTrue(albums.recycler.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager);
    }

    @Test
    public void switchesFlipFromRowOrBoxAndAreSaved() throws Exception {  // J78
        ActivityController<SettingsMainActivity> controller = settings();
        SettingsMainActivity s = controller.get();
        // The four rows and the usage box each flip a setting that starts on.
        s.lockScreenSelect.performClick();
        s.screenOnSelect.performClick();
        s.pushNotificationSelect.performClick();
        s.floatingLyricsSelect.performClick();
        s.usageStatisticsCheckBox.performClick();
        assertFalse(PlayerSettings.showLockScreenArt);
        assertFalse(PlayerSettings.keepScreenOn);
        assertFalse(PlayerSettings.pushNotificationsEnabled);
        assertFalse(PlayerSettings.floatingLyricsEnabled);
        assertFalse(PlayerSettings.usageStatisticsEnabled);
        // The full art box flips the same lock screen setting as the row above, turning it back
        // on.
        s.fullAlbumArtCheckBox.performClick();
        assertTrue(PlayerSettings.showLockScreenArt);
        controller.pause();
        assertTrue(prefs().getBoolean("showNotification", false));
        // Each stored flag is read with the opposite of the expected value as default, so a
        // missing key fails the check.
        assertFalse(prefs().getBoolean("autoScan", true));
        assertFalse(prefs().getBoolean("rateDialogShown", true));
        assertFalse(prefs().getBoolean("fadeEnabled", true));
        assertFalse(prefs().getBoolean("animateEnabled", true));
    }

    @Test
    public void screenOnSettingIsUsedByThePlayer() throws Exception {  // J78, where it is used
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
        // With the default settings the player keeps the screen on while playing.
        assertTrue(playerKeepsScreenOn());
        settings().get().screenOnSelect.performClick();
        // Playback is paused before the player is opened again, so play_pause in
        // playerKeepsScreenOn starts it afresh.
        PlayHelperFunctions.pause();
        assertFalse(playerKeepsScreenOn());
    }

    /**
     * Starts main once and lets its loading settle, opens the player from the now-playing bar,
     * taps play and reports whether the player's window keeps the screen on.
     */
    boolean playerKeepsScreenOn() throws Exception {
        if (main == null) {
            main = (MainActivity) Host.start();
            settle();
        }
        main.findViewById(R.id.front_now_playing_container).performClick();
        Activity player = Host.launch(shadowOf(app).getNextStartedActivity());
        player.findViewById(R.id.play_pause).performClick();
        Host.idle(0);
        return (player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void shortClipsLengthHidesShorterSongsAfterRestart() throws Exception {  // J79
        Host.addSong("Rock", "Anna Berg", "First Light", "Short One", 12);
        Host.addSong("Rock", "Anna Berg", "First Light", "Long One", 30);
        ActivityController<SettingsMainActivity> controller = settings();
        SettingsMainActivity s = controller.get();
        s.shortClipsSelect.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.short_clips_seconds_text)).setText("20");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        // 20 seconds typed becomes 20000 ms.
        assertEquals(20000, PlayerSettings.minDurationMs);
        assertEquals("20" + text(R.string.n_seconds), s.shortClipsSeconds.getText().toString());
        assertEquals(text(R.string.please_restart_toast), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        // The short clip length is stored under "seekStepMs".
        assertEquals(20000, prefs().getLong("seekStepMs", 0));

        MainActivity restarted = (MainActivity) Host.start();
        settle();
        // After the restart only Long One (30) is left in sessionList, as Short One (12) is under
        // 20 seconds.
        assertEquals(1, MainActivity.sessionList.size());
    }

    @Test
    public void shortClipsRejectsBadNumbers() throws Exception {  // J79 rules
        SettingsMainActivity s = settings().get();
        // Empty, negative, non-numeric and too-long-for-a-long input each give the valid-seconds
        // toast and leave the length at its 10000 ms value.
        for (String bad : new String[]{"", "-5", "abc", "99999999999999999999"}) {
            s.shortClipsSelect.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText input = (EditText) dialog.findViewById(R.id.short_clips_seconds_text);
            input.setText(bad);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle(0);
            assertEquals(text(R.string.valid_second_toast), ShadowToast.getTextOfLatestToast());
            assertEquals(10000, PlayerSettings.minDurationMs);
        }
        s.shortClipsSelect.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.short_clips_seconds_text)).setText("0");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertEquals(0, PlayerSettings.minDurationMs);
        assertEquals(text(R.string.zero_second), s.shortClipsSeconds.getText().toString());
    }

    @Test
    public void translateShowsHelp() throws Exception {  // J80
        SettingsMainActivity s = settings().get();
        s.translateSelect.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Translate help is shown in a SweetAlertDialog.
        assertTrue(dialog instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backupAndRestoreRowsOpenTheirScreen() throws Exception {  // J81
        SettingsMainActivity s = settings().get();
        s.playlistsBackupSelect.performClick();
        Intent backup = shadowOf(app).getNextStartedActivity();
        assertEquals("backup", backup.getStringExtra("action"));
        Activity screen = Host.launch(backup);
        assertEquals(text(R.string.playlists_backup),
                ((android.widget.Button) screen.findViewById(R.id.action_button)).getText().toString());
        s.playlistsRestoreSelect.performClick();
        Intent restore = shadowOf(app).getNextStartedActivity();
        assertEquals("restore", restore.getStringExtra("action"));
        assertEquals(PlaylistBackupRestoreSelectionActivity.class.getName(), restore.getComponent().getClassName());
    }

    @Test
    public void periodicBackupSchedulesAndCancelsTheTimer() throws Exception {  // J82
        SettingsMainActivity s = settings().get();
        s.periodicPlaylistsBackupSelect.performClick();
        // Entry 2 is weekly, which schedules the backup timer; entry 0 turns backups off and
        // clears the timer.
        pick(2);
        assertEquals(2, PlayerSettings.backupFrequency);
        assertEquals(text(R.string.playlists_backup_periodic_weekly), s.periodicPlaylistsBackupText.getText().toString());
        assertEquals(text(R.string.playlists_backup_periodic_weekly_toast), ShadowToast.getTextOfLatestToast());
        assertNotNull(PlayHelperFunctions.backupTimer);
        s.periodicPlaylistsBackupSelect.performClick();
        pick(0);
        assertEquals(0, PlayerSettings.backupFrequency);
        assertEquals(null, PlayHelperFunctions.backupTimer);
        s.periodicPlaylistsBackupSelect.performClick();
        pick(1);
        // The timer is cancelled by hand, so a timer seen after reopening settings was scheduled
        // from the stored frequency when the screen opened.
        PlayHelperFunctions.cancelBackupTimer();
        settings();
        assertNotNull(PlayHelperFunctions.backupTimer);
        PlayHelperFunctions.cancelBackupTimer();
    }

    @Test
    public void drawerEqualizerShapesTheSession() throws Exception {  // J71
        EqualizerSettings eq = open(EqualizerSettings.class, drawer(EQUALIZER)).get();
        // Five bars come from the five bands Robolectric's shadow reports.
        assertEquals(5, eq.bandBars.size());
        assertEquals(PlayHelperFunctions.mediaPlayer.getAudioSessionId(), EqualizerSettings.equalizerSession);
        SeekBar bar = eq.bandBars.get(1);
        // Moving bar 1 to its maximum sets band 1 to the top of the level range, 1500 from
        // DeviceEqualizer.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax(), true);
        assertEquals(EqualizerSettings.equalizer.getBandLevelRange()[1], EqualizerSettings.equalizer.getBandLevel((short) 1));
        // Two presets from DeviceEqualizer fill the spinner; picking entry 1 makes it the current
        // preset after idling.
        assertEquals(2, eq.presetSpinner.getCount());
        eq.presetSpinner.setSelection(1);
        Host.idle(0);
        assertEquals(1, EqualizerSettings.equalizer.getCurrentPreset());
    }

    @Test
    public void equalizerChoiceInSettingsPicksWhatTheDrawerOpens() throws Exception {  // J72
        SettingsMainActivity s = settings().get();
        // The equalizer choice row stays hidden until some activity answers the system audio
        // effect panel action.
        assertEquals(View.GONE, s.equalizerOptionSelect.getVisibility());
        ComponentName panel = new ComponentName("fx", "fx.Panel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(panel);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(panel,
                new IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL));
        s = settings().get();
        assertEquals(View.VISIBLE, s.equalizerOptionSelect.getVisibility());
        s.equalizerOptionSelect.performClick();
        // Entry 1 picks the system equalizer, so the drawer's equalizer row then starts the panel
        // action with the player's audio session.
        pick(1);
        assertEquals(1, PlayerSettings.equalizerChoice);
        assertEquals(text(R.string.use_system_eq), s.equalizerOptionText.getText().toString());
        assertEquals(text(R.string.system_eq_used_toast), ShadowToast.getTextOfLatestToast());
        Intent system = drawer(EQUALIZER);
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, system.getAction());
        assertEquals(PlayHelperFunctions.mediaPlayer.getAudioSessionId(),
                system.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
        s.equalizerOptionSelect.performClick();
        // Entry 0 goes back to the in-app equalizer, which the drawer row opens again.
        pick(0);
        assertEquals(text(R.string.pi_eq_used_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(EqualizerSettings.class.getName(), drawer(EQUALIZER).getComponent().getClassName());
    }

    @Test
    public void backgroundsWithNothingOwnedOfferTheStore() throws Exception {  // J87: nothing is ever owned in this class
        // Stored theme 2 makes the gloss background row visible, so it can be tapped.
        app.getSharedPreferences(MusicUtils.PREFS, Context.MODE_PRIVATE).edit().putInt("theme", 2).commit();
        SettingsMainActivity settings = open(SettingsMainActivity.class, drawer(SETTINGS)).get();
        BgsSelectionActivity bgs = backgrounds(settings);
        // With nothing owned only the default background is offered, with a dialog on top.
        assertEquals(Arrays.asList(R.drawable.bg_default), bgs.previewBgs);
        android.support.v7.app.AlertDialog oops = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog and leaves the picker open.
        oops.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(0);
        assertFalse(oops.isShowing());
        assertFalse(bgs.isFinishing());

        bgs = backgrounds(settings);
        oops = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button finishes the picker and starts the store.
        oops.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertTrue(bgs.isFinishing());
        assertEquals(StoreMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
    BgsSelectionActivity backgrounds(SettingsMainActivity settings) {
        settings.glossBgSelect.performClick();
        return open(BgsSelectionActivity.class, shadowOf(app).getNextStartedActivity()).get();
    }

    /** Lets background loads finish and their results reach the main thread. */
    static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep and 100 ms of idle time give background threads real time
        // to finish and their results time to run on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Host.idle(100);
        }
    }
}
