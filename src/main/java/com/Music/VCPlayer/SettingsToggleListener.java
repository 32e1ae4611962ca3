package com.Music.VCPlayer;

import android.widget.CompoundButton;

/**
 * Mirrors the switch state into the static PlayerSettings.floatingLyricsEnabled flag on every change.
 */
class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsMainActivity activity;

    SettingsToggleListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayerSettings.floatingLyricsEnabled = isChecked;
    }

}
