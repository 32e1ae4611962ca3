/*
 * Flips screenOnCheckBox on each click of the view it is attached to. Because setChecked changes
 * the state, any checked-change listener on the box runs as if the box were tapped.
 */
package com.Music.VCPlayer;

import android.view.View;

class ToggleFirstSettingClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    ToggleFirstSettingClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.screenOnCheckBox.isChecked()) {
            this.activity.screenOnCheckBox.setChecked(false);
        } else {
            this.activity.screenOnCheckBox.setChecked(true);
        }
    }
}
