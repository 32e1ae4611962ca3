package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.Toast;

class PeriodicBackupSelectionListener implements DialogInterface.OnClickListener {
    final PeriodicBackupPickerClickListener parent;

    PeriodicBackupSelectionListener(PeriodicBackupPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is off, 1 daily and 2 weekly, stored in PlayerSettings.backupFrequency. Any other
        // index falls back to daily, with no toast and no schedulePeriodicBackup() call.
        switch (which) {
            case 0:
                PlayerSettings.backupFrequency = 0;
                this.parent.activity.periodicPlaylistsBackupText.setText(R.string.off);
                // Off calls cancelBackupTimer(), while daily and weekly call schedulePeriodicBackup().
                PlayHelperFunctions.cancelBackupTimer();
                return;
            case 1:
                PlayerSettings.backupFrequency = 1;
                this.parent.activity.periodicPlaylistsBackupText.setText(R.string.playlists_backup_periodic_daily);
                Toast.makeText(this.parent.activity, R.string.playlists_backup_periodic_daily_toast, Toast.LENGTH_SHORT).show();
                // Failures from schedulePeriodicBackup() or the event report are only printed. The stored choice and
                // the label are already updated by then.
                try {
                    PlayHelperFunctions.schedulePeriodicBackup();
                    com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Playlists backup daily"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                PlayerSettings.backupFrequency = 2;
                this.parent.activity.periodicPlaylistsBackupText.setText(R.string.playlists_backup_periodic_weekly);
                Toast.makeText(this.parent.activity, R.string.playlists_backup_periodic_weekly_toast, Toast.LENGTH_SHORT).show();
                try {
                    PlayHelperFunctions.schedulePeriodicBackup();
                    com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Playlist backup weekly"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                PlayerSettings.backupFrequency = 1;
                this.parent.activity.periodicPlaylistsBackupText.setText(R.string.playlists_backup_periodic_daily);
                return;
        }
    }
}
