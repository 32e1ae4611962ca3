package com.Music.VCPlayer;

import android.view.View;

class ToggleSecondSettingClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    ToggleSecondSettingClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Inverts the switch state. Any checked-change listener reacts as if the switch was
        // tapped.
        if (this.activity.secondSettingSwitch.isChecked()) {
            this.activity.secondSettingSwitch.setChecked(false);
        } else {
            this.activity.secondSettingSwitch.setChecked(true);
        }
    }
}
