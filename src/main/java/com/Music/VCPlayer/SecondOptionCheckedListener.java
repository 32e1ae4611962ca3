/*
 * Mirrors a compound button into PlayerSettings.keepScreenOn on every checked-state change,
 * whether from a tap or from setChecked in code.
 */
package com.Music.VCPlayer;

import android.widget.CompoundButton;

class SecondOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsMainActivity activity;

    SecondOptionCheckedListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is copied straight into PlayerSettings.keepScreenOn.
        PlayerSettings.keepScreenOn = isChecked;
    }
}
