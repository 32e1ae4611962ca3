package com.Music.VCPlayer;

import android.view.View;

class SettingsCheckClickListener implements View.OnClickListener {

    final SettingsMainActivity activity;

    SettingsCheckClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A checked box is cleared; an unchecked one is only made clickable, never checked here.
        if (activity.checkBox.isChecked())
            activity.checkBox.setChecked(false);
        else
            activity.checkBox.setClickable(true);
    }

}
