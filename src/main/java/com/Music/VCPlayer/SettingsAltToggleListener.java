package com.Music.VCPlayer;

import android.widget.CompoundButton;

/**
 * Mirrors the switch state into the static PlayerSettings.usageStatisticsEnabled flag on every change.
 */
class SettingsAltToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsMainActivity activity;

    SettingsAltToggleListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayerSettings.usageStatisticsEnabled = isChecked;
    }

}
