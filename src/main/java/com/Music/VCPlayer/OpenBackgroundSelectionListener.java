/*
 * Opens BgsSelectionActivity so the user can pick a background from the packs they own.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OpenBackgroundSelectionListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    OpenBackgroundSelectionListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent selectionIntent = new Intent(this.activity, BgsSelectionActivity.class);
        // Passes the shared PlayerSettings.ownedPackSkus list as the packs to show, with fromStore
        // set to false and buttonString set to the label text for this launch.
        ArrayList<String> ownedSkus = PlayerSettings.ownedPackSkus;
        selectionIntent.putStringArrayListExtra("bgPacksToView", ownedSkus);
        selectionIntent.putExtra("buttonString", "set as background");
        selectionIntent.putExtra("fromStore", false);
        this.activity.startActivity(selectionIntent);
    }
}
