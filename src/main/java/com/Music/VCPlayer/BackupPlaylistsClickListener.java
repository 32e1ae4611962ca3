/*
 * Opens PlaylistBackupRestoreSelectionActivity in backup mode from the settings screen.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class BackupPlaylistsClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    BackupPlaylistsClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent backupIntent = new Intent(this.activity, PlaylistBackupRestoreSelectionActivity.class);
        // The "action" extra selects the mode; RestorePlaylistsClickListener launches the same
        // activity with "restore".
        backupIntent.putExtra("action", "backup");
        this.activity.startActivity(backupIntent);
    }
}
