/*
 * Inverts usageStatisticsCheckBox on every click. The state change goes through setChecked, so any
 * checked-change listener registered on that box fires as well.
 */
package com.Music.VCPlayer;

import android.view.View;

class ToggleFourthSettingClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    ToggleFourthSettingClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.usageStatisticsCheckBox.isChecked()) {
            this.activity.usageStatisticsCheckBox.setChecked(false);
        } else {
            this.activity.usageStatisticsCheckBox.setChecked(true);
        }
    }
}
