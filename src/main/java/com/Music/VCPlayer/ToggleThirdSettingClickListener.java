/*
 * Flips floatingLyricsCheckBox whenever the attached view is clicked. The change goes through
 * setChecked, so any checked-change listener on the box is triggered too.
 */
package com.Music.VCPlayer;

import android.view.View;

class ToggleThirdSettingClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    ToggleThirdSettingClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.floatingLyricsCheckBox.isChecked()) {
            this.activity.floatingLyricsCheckBox.setChecked(false);
        } else {
            this.activity.floatingLyricsCheckBox.setChecked(true);
        }
    }
}
