/*
 * Builds the settings screen. onCreate inflates the layout and looks up every row, label and check
 * box. It colors the labels and sets their fonts from the static ThemeColors values, fills each
 * row's current value from the static PlayerSettings fields, and attaches one listener per row.
 * Each listener is handed this activity and, for pickers, an option list whose index order matches
 * the stored setting. The gloss theme (style 2) adds a background image, which onResume redraws if
 * PlayerSettings.defaultBackground changed while the screen was away. onPause passes the
 * application context to MusicUtils.saveSettings, and both back and the toolbar up arrow close the
 * screen with a reverse slide.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The settings it shows and edits live in static fields of PlayerSettings and ThemeColors. Its own
 * fields hold only view references, a divisor and the background snapshot taken at creation.
 */
public class SettingsMainActivity extends android.support.v7.app.AppCompatActivity {

    LinearLayout themeSelect;
    LinearLayout equalizerOptionSelect;
    LinearLayout glossBgSelect;
    RelativeLayout outerWindow;
    LinearLayout innerWindow;
    LinearLayout albumViewSelect;

    /**
     * Assigned only when the gloss theme is active in onCreate and null for every other theme,
     * which onResume checks before using it.
     */
    ImageView outerBackground;

    TextView currentThemeText;
    TextView equalizerOptionText;
    TextView albumViewLabel;
    TextView generalLabelText;
    TextView glossBgText;

    LinearLayout lockScreenSelect;
    LinearLayout screenOnSelect;
    LinearLayout floatingLyricsSelect;
    LinearLayout shortClipsSelect;
    LinearLayout pushNotificationSelect;
    LinearLayout translateSelect;

    TextView fullAlbumArtLabel;
    TextView screenOnLabel;
    TextView floatingLyricsLabel;
    TextView headsetOptionLabel;
    TextView shortClipsLabel;
    TextView shortClipsSeconds;
    TextView pushNotificationLabel;
    TextView translateText;

    CheckBox fullAlbumArtCheckBox;
    CheckBox screenOnCheckBox;
    CheckBox floatingLyricsCheckBox;
    CheckBox pushNotificationCheckBox;

    // Backup restore
    LinearLayout playlistsBackupSelect;
    LinearLayout playlistsRestoreSelect;
    LinearLayout periodicPlaylistsBackupSelect;
    LinearLayout usageStatisticsSelect;

    TextView playlistsLabelText;
    TextView playlistsBackupText;
    TextView playlistsRestoreText;
    TextView periodicPlaylistsBackupLabel;
    TextView periodicPlaylistsBackupText;
    TextView privacyLabelText;
    TextView usageStatisticsLabel;

    CheckBox usageStatisticsCheckBox;

    Toolbar toolbar;

    /**
     * Divisor turning PlayerSettings.minDurationMs into whole seconds for the short clips label;
     * as a long it keeps that division in long arithmetic.
     */
    static long millisPerSecond = 1000;

    /**
     * Background id captured once in onCreate and read in onResume to tell whether the background
     * changed while this screen was not in front.
     */
    int previousBackground;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_main);

        // Plays the slide-in-from-right pair as the screen opens; onBackPressed plays the mirrored
        // pair when it closes.
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        // Taken before any listener is attached, so it holds the background in effect when the
        // screen opened.
        previousBackground = PlayerSettings.defaultBackground;

	    // The three weights are loaded once and shared: semibold for the toolbar title and the
	    // short clips listener, bold for section headers, regular for everything else.
	    Typeface regular = Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Regular.otf");
        Typeface semibold = Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Semibold.otf");
        Typeface bold = Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Bold.otf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        final TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleTextView.setTypeface(semibold);

        setSupportActionBar(toolbar);
        // Empties the action bar's own title after the toolbar is installed, leaving the
        // toolbar_title view as the visible title.
        setTitle("");
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.themeSelect = (LinearLayout) findViewById(R.id.theme_select);
        this.glossBgSelect = (LinearLayout) findViewById(R.id.gloss_bg_select);
        this.equalizerOptionSelect = (LinearLayout) findViewById(R.id.equalizer_option_select);

        this.albumViewSelect = (LinearLayout) findViewById(R.id.album_view_select);

        this.outerWindow = (RelativeLayout) findViewById(R.id.outer_window);
        this.innerWindow = (LinearLayout) findViewById(R.id.inner_window);

        this.lockScreenSelect = (LinearLayout) findViewById(R.id.lock_screen_select);
        this.screenOnSelect = (LinearLayout) findViewById(R.id.screen_on_select);
        this.floatingLyricsSelect = (LinearLayout) findViewById(R.id.floating_lyrics_select);
        this.shortClipsSelect = (LinearLayout) findViewById(R.id.short_clips_select);
        this.pushNotificationSelect = (LinearLayout) findViewById(R.id.push_notification_select);
        this.translateSelect = (LinearLayout) findViewById(R.id.translate_select);

        // Backup restore
        this.playlistsBackupSelect = (LinearLayout) findViewById(R.id.playlists_backup_select);
        this.playlistsRestoreSelect = (LinearLayout) findViewById(R.id.playlists_restore_select);
        this.periodicPlaylistsBackupSelect = (LinearLayout) findViewById(R.id.periodic_playlists_backup_select);
        this.usageStatisticsSelect = (LinearLayout) findViewById(R.id.usage_statistics_select);

        this.fullAlbumArtCheckBox = (CheckBox) findViewById(R.id.full_album_art_check_box);
        this.screenOnCheckBox = (CheckBox) findViewById(R.id.screen_on_check_box);
        this.pushNotificationCheckBox = (CheckBox) findViewById(R.id.push_notification_check_box);
        this.floatingLyricsCheckBox = (CheckBox) findViewById(R.id.floating_lyrics_option_check_box);

        this.usageStatisticsCheckBox = (CheckBox) findViewById(R.id.usage_statistics_check_box);

        this.generalLabelText = (TextView) findViewById(R.id.general_label_text);
        this.currentThemeText = (TextView) findViewById(R.id.current_theme);
        this.glossBgText = (TextView) findViewById(R.id.gloss_bg);
        this.equalizerOptionText = (TextView) findViewById(R.id.equalizer_option);
        this.albumViewLabel = (TextView) findViewById(R.id.album_view);

        this.fullAlbumArtLabel = (TextView) findViewById(R.id.full_album_art_label);
        this.screenOnLabel = (TextView) findViewById(R.id.screen_on_label);
        this.floatingLyricsLabel = (TextView) findViewById(R.id.floating_lyrics_label);
        this.headsetOptionLabel = (TextView) findViewById(R.id.headset_option_label);
        this.shortClipsLabel = (TextView) findViewById(R.id.short_clips_label);
        this.shortClipsSeconds = (TextView) findViewById(R.id.short_clips_seconds);
        this.pushNotificationLabel = (TextView) findViewById(R.id.push_notification_label);
        this.translateText = (TextView) findViewById(R.id.translate_text);

        // Backup restore
        this.playlistsLabelText = (TextView) findViewById(R.id.playlists_label_text);
        this.playlistsBackupText = (TextView) findViewById(R.id.playlists_backup_text);
        this.playlistsRestoreText = (TextView) findViewById(R.id.playlists_restore_text);
        this.periodicPlaylistsBackupLabel = (TextView) findViewById(R.id.periodic_playlists_backup_label);
        this.periodicPlaylistsBackupText = (TextView) findViewById(R.id.periodic_playlists_backup_text);
        this.privacyLabelText = (TextView) findViewById(R.id.privacy_label_text);
        this.usageStatisticsLabel = (TextView) findViewById(R.id.usage_statistics_label);

        // Primary text color goes to row titles and section headers, secondary to the smaller
        // value lines: the gloss background hint, the short clip length and the backup frequency.
        this.generalLabelText.setTextColor(ThemeColors.primaryTextColor);
        this.currentThemeText.setTextColor(ThemeColors.primaryTextColor);
        this.glossBgText.setTextColor(ThemeColors.secondaryTextColor);
        this.equalizerOptionText.setTextColor(ThemeColors.primaryTextColor);
        this.albumViewLabel.setTextColor(ThemeColors.primaryTextColor);

        this.fullAlbumArtLabel.setTextColor(ThemeColors.primaryTextColor);
        this.screenOnLabel.setTextColor(ThemeColors.primaryTextColor);
        this.floatingLyricsLabel.setTextColor(ThemeColors.primaryTextColor);
        this.headsetOptionLabel.setTextColor(ThemeColors.primaryTextColor);
        this.shortClipsLabel.setTextColor(ThemeColors.primaryTextColor);
        this.shortClipsSeconds.setTextColor(ThemeColors.secondaryTextColor);
        this.pushNotificationLabel.setTextColor(ThemeColors.primaryTextColor);
        this.translateText.setTextColor(ThemeColors.primaryTextColor);

        // Backup restore
        this.playlistsLabelText.setTextColor(ThemeColors.primaryTextColor);
        this.playlistsBackupText.setTextColor(ThemeColors.primaryTextColor);
        this.playlistsRestoreText.setTextColor(ThemeColors.primaryTextColor);
        this.periodicPlaylistsBackupLabel.setTextColor(ThemeColors.primaryTextColor);
        this.periodicPlaylistsBackupText.setTextColor(ThemeColors.secondaryTextColor);
        this.privacyLabelText.setTextColor(ThemeColors.primaryTextColor);
        this.usageStatisticsLabel.setTextColor(ThemeColors.primaryTextColor);

        // Section headers (general, playlists, privacy) are bold and the remaining labels regular.
        this.generalLabelText.setTypeface(bold);
        this.currentThemeText.setTypeface(regular);
        this.equalizerOptionText.setTypeface(regular);
        this.albumViewLabel.setTypeface(regular);

        this.fullAlbumArtLabel.setTypeface(regular);
        this.screenOnLabel.setTypeface(regular);
        this.floatingLyricsLabel.setTypeface(regular);
        this.headsetOptionLabel.setTypeface(regular);
        this.shortClipsLabel.setTypeface(regular);
        this.shortClipsSeconds.setTypeface(regular);
        this.pushNotificationLabel.setTypeface(regular);
        this.translateText.setTypeface(regular);

        // Backup restore
        this.playlistsLabelText.setTypeface(bold);
        this.playlistsBackupText.setTypeface(regular);
        this.playlistsRestoreText.setTypeface(regular);
        this.periodicPlaylistsBackupLabel.setTypeface(regular);
        this.periodicPlaylistsBackupText.setTypeface(regular);
        this.privacyLabelText.setTypeface(bold);
        this.usageStatisticsLabel.setTypeface(regular);

        // Style 2 is the gloss theme. The image view is filled from
        // PlayerSettings.defaultBackground, and the inner window is tinted with #77000000, black
        // at alpha 0x77 of 0xFF (about 47 percent opaque), over that image. Only this theme shows
        // the gloss background row.
        if (ThemeColors.style == 2) {

            this.outerBackground = (ImageView) findViewById(R.id.outer_bg);
            this.outerBackground.setImageResource(PlayerSettings.defaultBackground);
            this.innerWindow.setBackgroundColor(Color.parseColor("#77000000"));

            this.glossBgSelect.setVisibility(View.VISIBLE);
        } else {
            // Every other theme uses the flat theme background color and hides the gloss row;
            // style 3, the black theme, additionally passes the toolbar to
            // MusicUtils.styleToolbar.
            this.outerWindow.setBackgroundColor(ThemeColors.backgroundColor);
            this.glossBgSelect.setVisibility(View.GONE);
            if (ThemeColors.style == 3) {
                MusicUtils.styleToolbar(toolbar, this);
            }
        }

        // viewMode 1 shows the list label and any other value the grid label. This agrees with the
        // picker list below, where grid is index 0 and list is index 1.
        if (PlayerSettings.viewMode == 1) {
            albumViewLabel.setText(R.string.view_type_listview);
        } else {
            albumViewLabel.setText(R.string.view_type_gridview);
        }

        ArrayList<String> albumViewPickerList = new ArrayList<String>();
        albumViewPickerList.add(getResources().getString(R.string.grid_view));
        albumViewPickerList.add(getResources().getString(R.string.list_view));

        // The picker listener receives this activity and the two labels in that index order.
        albumViewSelect.setOnClickListener(new AlbumViewPickerClickListener(this, albumViewPickerList));

        // equalizerChoice 0 selects the pi equalizer and any other value selects the system one. This is
        // the same order as the picker list below.
        if (PlayerSettings.equalizerChoice == 0) {
            equalizerOptionText.setText(R.string.use_pi_equalizer_text);
        } else {
            equalizerOptionText.setText(R.string.use_system_eq);
        }

	    ArrayList<String> equalizerOptionList = new ArrayList<String>();
	    equalizerOptionList.add(getResources().getString(R.string.pi_equalizer));
	    equalizerOptionList.add(getResources().getString(R.string.system_equalizer));

        equalizerOptionSelect.setOnClickListener(new EqualizerPickerClickListener(this, equalizerOptionList));

        // Asks the package manager whether any activity handles the system audio effect control
        // panel intent. When none resolves, the equalizer row is hidden, so the choice between
        // equalizers is not offered.
        Intent equalizerIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        if (getPackageManager().resolveActivity(equalizerIntent, 0) == null) {
            equalizerOptionSelect.setVisibility(View.GONE);
        }

        // Check states are restored here, before the change listeners are attached further down,
        // so restoring them does not trigger those listeners.
        fullAlbumArtCheckBox.setChecked(PlayerSettings.showLockScreenArt);
        screenOnCheckBox.setChecked(PlayerSettings.keepScreenOn);
	    pushNotificationCheckBox.setChecked(PlayerSettings.pushNotificationsEnabled);
	    floatingLyricsCheckBox.setChecked(PlayerSettings.floatingLyricsEnabled);

	    usageStatisticsCheckBox.setChecked(PlayerSettings.usageStatisticsEnabled);

        // Theme names in stored-style order: 0 dark, 1 light, 2 gloss, 3 black. The style 2 and
        // style 3 branches above therefore apply to gloss and black.
        ArrayList<String> themePickerList = new ArrayList<String>();
        themePickerList.add(getResources().getString(R.string.dark_theme));
        themePickerList.add(getResources().getString(R.string.light_theme));
        themePickerList.add(getResources().getString(R.string.gloss_theme));
        themePickerList.add(getResources().getString(R.string.black_theme));

        // ThemeColors.style indexes the list built above, so it must be 0 to 3 and the list order must
        // match the stored values. Index 2 is the gloss theme; any other value throws
        // IndexOutOfBoundsException.
        currentThemeText.setText(themePickerList.get(ThemeColors.style));

        themeSelect.setOnClickListener(new ThemePickerClickListener(this, themePickerList));

        // Each check box gets its own change listener built from this activity alone.
        fullAlbumArtCheckBox.setOnCheckedChangeListener(new FirstOptionCheckedListener(this));
        screenOnCheckBox.setOnCheckedChangeListener(new SecondOptionCheckedListener(this));
	    pushNotificationCheckBox.setOnCheckedChangeListener(new NotificationsCheckedListener(this));
	    floatingLyricsCheckBox.setOnCheckedChangeListener(new SettingsToggleListener(this));
	    usageStatisticsCheckBox.setOnCheckedChangeListener(new SettingsAltToggleListener(this));

        // The surrounding rows get separate click listeners, in addition to the check box
        // listeners, each also built from this activity alone.
        lockScreenSelect.setOnClickListener(new SettingsCheckClickListener(this));
        screenOnSelect.setOnClickListener(new ToggleFirstSettingClickListener(this));
	    pushNotificationSelect.setOnClickListener(new ToggleSecondSettingClickListener(this));
	    floatingLyricsSelect.setOnClickListener(new ToggleThirdSettingClickListener(this));
	    usageStatisticsSelect.setOnClickListener(new ToggleFourthSettingClickListener(this));

	    // Zero uses a dedicated zero-second string. Otherwise milliseconds are divided by
	    // millisPerSecond in long arithmetic, dropping any fraction: 5000 gives "5" followed by
	    // the n_seconds text, and 1500 gives "1".
	    if (PlayerSettings.minDurationMs == 0) {
		    shortClipsSeconds.setText(R.string.zero_second);
	    } else {
		    String shortClipsLengthSeconds = "" + PlayerSettings.minDurationMs / millisPerSecond +
			    getString(R.string.n_seconds);
		    shortClipsSeconds.setText(shortClipsLengthSeconds);
	    }

	    // Besides this activity, the short clips listener receives the semibold and regular fonts
	    // loaded above.
	    shortClipsSelect.setOnClickListener(new ShortClipsDialogClickListener(this, semibold, regular));
        glossBgSelect.setOnClickListener(new OpenBackgroundSelectionListener(this));
	    translateSelect.setOnClickListener(new TranslationHelpClickListener(this));
	    playlistsBackupSelect.setOnClickListener(new BackupPlaylistsClickListener(this));
	    playlistsRestoreSelect.setOnClickListener(new RestorePlaylistsClickListener(this));

	    // backupFrequency 0, 1 and 2 map to off, daily and weekly, the same order as the picker
	    // list below. Values 1 and 2 also call PlayHelperFunctions.schedulePeriodicBackup every
	    // time this screen is created. Any other value leaves the text as the layout sets it and
	    // schedules nothing.
	    switch (PlayerSettings.backupFrequency) {
		    case 0:
			    periodicPlaylistsBackupText.setText(R.string.off);
			    break;
		    case 1:
			    periodicPlaylistsBackupText.setText(R.string.playlists_backup_periodic_daily);
			    PlayHelperFunctions.schedulePeriodicBackup();
			    break;
		    case 2:
			    periodicPlaylistsBackupText.setText(R.string.playlists_backup_periodic_weekly);
			    PlayHelperFunctions.schedulePeriodicBackup();
			    break;
	    }

	    ArrayList<String> periodicPlaylistsBackupList = new ArrayList<String>();
	    periodicPlaylistsBackupList.add(getResources().getString(R.string.off));
	    periodicPlaylistsBackupList.add(getResources().getString(R.string.playlists_backup_periodic_daily));
	    periodicPlaylistsBackupList.add(getResources().getString(R.string.playlists_backup_periodic_weekly));

	    // The picker listener gets the three frequency labels, whose indexes line up with the
	    // values handled by the switch above.
	    periodicPlaylistsBackupSelect.setOnClickListener(new PeriodicBackupPickerClickListener(this,
		    periodicPlaylistsBackupList));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the gloss background only when the background id differs from the one captured
        // in onCreate. previousBackground is never reassigned, so the comparison is always against the
        // value at creation. outerBackground is looked up only in the gloss branch of onCreate, so
        // the null check keeps other themes from failing here.
        if ((previousBackground != PlayerSettings.defaultBackground) && (ThemeColors.style == 2) &&
	        (outerBackground != null)
        ) {
            outerBackground.setImageResource(PlayerSettings.defaultBackground);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SettingsMainActivity.this.finish();
        // Replaces the default closing animation with the mirror of the opening slide, so the
        // screen leaves toward the right.
        SettingsMainActivity.this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs each time the screen leaves the foreground, not only when it finishes, so values
        // changed by the listeners are handed to MusicUtils.saveSettings whenever the user steps
        // away.
        MusicUtils.saveSettings(this.getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar up arrow takes the same path as the back key, closing animation
                // included.
                onBackPressed();
                break;
            }
        }
        // Returns true for every item, so any menu selection is reported as handled here.
        return true;
    }

}
