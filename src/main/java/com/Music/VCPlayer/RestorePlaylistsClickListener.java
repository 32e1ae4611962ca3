/*
 * Opens PlaylistBackupRestoreSelectionActivity with action "restore". It is the counterpart of the
 * backup listener, which launches the same screen with "backup".
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class RestorePlaylistsClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    RestorePlaylistsClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent restoreIntent = new Intent(this.activity, PlaylistBackupRestoreSelectionActivity.class);
        restoreIntent.putExtra("action", "restore");
        this.activity.startActivity(restoreIntent);
    }
}
