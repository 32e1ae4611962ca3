/*
 * The in-app equalizer screen. The static equalizer and its session id live across screen
 * instances and are rebuilt only when the player's audio session changes. onCreate builds one
 * SeekBar per band, mapping band levels in millibels onto 0..(max-min). The presets spinner and
 * the bars then drive the same Equalizer: a preset refreshes every bar, and a user drag sets a
 * single band. If the Equalizer cannot be created, the screen shows a toast and closes.
 */
package com.Music.VCPlayer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The in-app equalizer: the platform Equalizer on the player's audio session, one SeekBar per band
 * and a spinner of its presets. The equalizer is kept after the screen closes, so it goes on
 * shaping the playback.
 */
public class EqualizerSettings extends android.support.v7.app.AppCompatActivity
        implements AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so it outlives this activity and keeps shaping playback until another session
     * replaces it.
     */
    static Equalizer equalizer;
    static int equalizerSession;

    Toolbar toolbar;
    Spinner presetSpinner;
    LinearLayout bandsLayout;
    ArrayList<SeekBar> bandBars = new ArrayList<SeekBar>();
    short minLevel;
    int shownPreset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.equalizer_window).setBackgroundColor(ThemeColors.backgroundColor);

        // With no player yet, session 0 is used.
        int session = PlayHelperFunctions.mediaPlayer != null ? PlayHelperFunctions.mediaPlayer.getAudioSessionId() : 0;
        try {
            // A new player session (or none yet) gets a new equalizer; the old one is let go.
            if (equalizer == null || equalizerSession != session) {
                if (equalizer != null) equalizer.release();
                equalizer = new Equalizer(0, session);
                equalizerSession = session;
            }
            equalizer.setEnabled(true);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            // Cleared so the next visit tries again instead of reusing a failed instance.
            equalizer = null;
            Toast.makeText(this, R.string.equalizer_unavailable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Index 0 is the lowest band level and index 1 the highest, both in millibels.
        short[] range = equalizer.getBandLevelRange();
        minLevel = range[0];
        bandsLayout = (LinearLayout) findViewById(R.id.equalizer_bands);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(this);
            // The centre frequency comes in milliHertz: 60000 is shown as "60 Hz".
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            label.setTextColor(ThemeColors.primaryTextColor);
            SeekBar bar = new SeekBar(this);
            // Progress is the level shifted by the minimum: for a range of -1500..1500 the bar
            // runs 0..3000, and level 0 sits at 1500.
            bar.setMax(range[1] - range[0]);
            bar.setProgress(equalizer.getBandLevel(band) - minLevel);
            // The band index is autoboxed to a Short, which onProgressChanged casts back.
            bar.setTag(band);
            bar.setOnSeekBarChangeListener(this);
            bandsLayout.addView(label);
            bandsLayout.addView(bar);
            bandBars.add(bar);
        }

        ArrayList<String> presets = new ArrayList<String>();
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            presets.add(equalizer.getPresetName(preset));
        }
        presetSpinner = (Spinner) findViewById(R.id.equalizer_presets);
        ArrayAdapter<String> presetAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, presets);
        presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(presetAdapter);
        // A preset is preselected only when the Equalizer reports a valid one; a custom setting
        // reports a negative value.
        if (equalizer.getCurrentPreset() >= 0 && equalizer.getCurrentPreset() < presets.size()) {
            presetSpinner.setSelection(equalizer.getCurrentPreset(), false);
        }
        // The spinner reports its first selection when laid out: that one changes nothing.
        shownPreset = presetSpinner.getSelectedItemPosition();
        presetSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Also skips re-picking the preset already shown, so manual band levels are not reset.
        if (position == shownPreset) return;
        shownPreset = position;
        equalizer.usePreset((short) position);
        for (short band = 0; band < bandBars.size(); band++) {
            // After a preset is applied, every bar is redrawn from the levels it set, using the
            // same offset as in onCreate.
            bandBars.get(band).setProgress(equalizer.getBandLevel(band) - minLevel);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, as in preset refresh, report fromUser false and do not
        // write back.
        if (fromUser) {
            // The reverse mapping: progress 1500 with minimum -1500 sets level 0.
            equalizer.setBandLevel((Short) seekBar.getTag(), (short) (progress + minLevel));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
