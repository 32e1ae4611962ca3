/*
 * Shows the equalizer names from the settings screen in a dialog and hands the picked index to
 * EqualizerSelectionListener. The list order must match that listener's cases: index 0 is the
 * app's equalizer and index 1 is the system one.
 */
package com.Music.VCPlayer;

import android.view.View;

import java.util.ArrayList;

class EqualizerPickerClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;
    final ArrayList equalizerNames;

    EqualizerPickerClickListener(SettingsMainActivity activity, ArrayList equalizerNames) {
        this.activity = activity;
        this.equalizerNames = equalizerNames;
    }

    @Override
    public void onClick(View view) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.equalizer));
        builder.setItems((CharSequence[]) this.equalizerNames.toArray(new String[this.equalizerNames.size()]),
                new EqualizerSelectionListener(this));
        builder.show();
    }
}
