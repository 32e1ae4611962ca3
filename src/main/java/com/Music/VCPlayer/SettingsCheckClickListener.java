/*
 * Flips activity.fullAlbumArtCheckBox on each click, reading the box through the activity at click
 * time, so that field must be set before the first click arrives.
 */
package com.Music.VCPlayer;

import android.view.View;

class SettingsCheckClickListener implements View.OnClickListener {

    final SettingsMainActivity activity;

    SettingsCheckClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggles the box, which triggers its checked-change listener.
        if (activity.fullAlbumArtCheckBox.isChecked())
            activity.fullAlbumArtCheckBox.setChecked(false);
        else
            activity.fullAlbumArtCheckBox.setChecked(true);
    }

}
