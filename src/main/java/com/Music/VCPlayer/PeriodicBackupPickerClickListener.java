/*
 * Lists the periodic backup options in a dialog and passes the chosen index to
 * PeriodicBackupSelectionListener. That listener reads 0 as off, 1 as daily and 2 as weekly, so
 * backupOptions must be in that order.
 */
package com.Music.VCPlayer;

import android.view.View;

import java.util.ArrayList;

class PeriodicBackupPickerClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;
    final ArrayList backupOptions;

    PeriodicBackupPickerClickListener(SettingsMainActivity activity, ArrayList backupOptions) {
        this.activity = activity;
        this.backupOptions = backupOptions;
    }

    @Override
    public void onClick(View view) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.playlists_backup_periodic));
        builder.setItems((CharSequence[]) this.backupOptions.toArray(new String[this.backupOptions.size()]),
                new PeriodicBackupSelectionListener(this));
        builder.show();
    }
}
