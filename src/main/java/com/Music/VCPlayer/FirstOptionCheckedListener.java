/*
 * Copies a compound button's checked state into PlayerSettings.showLockScreenArt whenever it
 * changes, including changes made by setChecked in code.
 */
package com.Music.VCPlayer;

import android.widget.CompoundButton;

class FirstOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsMainActivity activity;

    FirstOptionCheckedListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayerSettings.showLockScreenArt = isChecked;
    }
}
