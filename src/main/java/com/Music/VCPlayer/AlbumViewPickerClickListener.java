/*
 * Opens a list dialog of album view types from the settings screen and forwards the chosen index
 * to AlbumViewSelectionListener, which writes the setting back through the activity held here.
 */
package com.Music.VCPlayer;

import android.view.View;

import java.util.ArrayList;

class AlbumViewPickerClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;
    /**
     * This is a raw list copied into a String array, so every element must be a String or toArray
     * throws ArrayStoreException.
     */
    final ArrayList viewTypeNames;

    AlbumViewPickerClickListener(SettingsMainActivity activity, ArrayList viewTypeNames) {
        this.activity = activity;
        this.viewTypeNames = viewTypeNames;
    }

    /**
     * Shows viewTypeNames in a dialog. AlbumViewSelectionListener maps the picked index, so the list
     * order must match its cases.
     */
    @Override
    public void onClick(View view) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.select_album_view));
        builder.setItems((CharSequence[]) this.viewTypeNames.toArray(new String[this.viewTypeNames.size()]),
                new AlbumViewSelectionListener(this));
        builder.show();
    }
}
