/*
 * Applies the album view choice made in the picker dialog. It writes PlayerSettings.viewMode,
 * updates the label on the settings screen through the parent's activity, and shows a confirming
 * toast.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.Toast;

class AlbumViewSelectionListener implements DialogInterface.OnClickListener {
    /**
     * Used only to reach the SettingsMainActivity whose albumViewLabel is updated.
     */
    final AlbumViewPickerClickListener parent;

    AlbumViewSelectionListener(AlbumViewPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is grid and 1 is list, matching the order of viewTypeNames. Any other index falls
        // back to grid, with no toast.
        switch (which) {
            case 0:
                // viewMode is a static field, so later reads see the new mode without going
                // through the activity.
                PlayerSettings.viewMode = 0;
                this.parent.activity.albumViewLabel.setText(R.string.view_type_gridview);
                Toast.makeText(this.parent.activity, R.string.shown_in_gridview_toast, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                PlayerSettings.viewMode = 1;
                this.parent.activity.albumViewLabel.setText(R.string.view_type_listview);
                Toast.makeText(this.parent.activity, R.string.shown_in_listview_toast, Toast.LENGTH_SHORT).show();
                return;
            default:
                PlayerSettings.viewMode = 0;
                this.parent.activity.albumViewLabel.setText(R.string.view_type_gridview);
                return;
        }
    }
}
