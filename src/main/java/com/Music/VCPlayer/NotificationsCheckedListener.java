package com.Music.VCPlayer;

import android.widget.CompoundButton;

class NotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsMainActivity activity;

    NotificationsCheckedListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The same checked state goes to both PlayerSettings.rateDialogShown and OneSignal.setSubscription.
        PlayerSettings.rateDialogShown = isChecked;
        com.onesignal.OneSignal.setSubscription(isChecked);
    }
}
