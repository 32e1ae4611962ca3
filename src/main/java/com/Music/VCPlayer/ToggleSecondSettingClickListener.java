/*
 * Toggles pushNotificationCheckBox on each click. Since setChecked alters the state, any
 * checked-change listener on that box is notified just as for a direct tap.
 */
package com.Music.VCPlayer;

import android.view.View;

class ToggleSecondSettingClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    ToggleSecondSettingClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.pushNotificationCheckBox.isChecked()) {
            this.activity.pushNotificationCheckBox.setChecked(false);
        } else {
            this.activity.pushNotificationCheckBox.setChecked(true);
        }
    }
}
