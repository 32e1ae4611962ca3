/*
 * Keeps the push-notification setting and the OneSignal subscription in step with a compound
 * button. Every checked-state change, whether from a tap or from setChecked in code, updates both.
 */
package com.Music.VCPlayer;

import android.widget.CompoundButton;

class NotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsMainActivity activity;

    NotificationsCheckedListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The same checked state goes to both PlayerSettings.pushNotificationsEnabled and OneSignal.setSubscription.
        PlayerSettings.pushNotificationsEnabled = isChecked;
        com.onesignal.OneSignal.setSubscription(isChecked);
    }
}
