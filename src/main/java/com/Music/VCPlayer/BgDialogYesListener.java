/*
 * Handles YES on the "Oops" dialog by leaving the picker for the store.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Oops" dialog, YES: no background pack is owned, so the store opens in place of this screen.
 */
class BgDialogYesListener implements DialogInterface.OnClickListener {
    final BgsSelectionActivity activity;

    BgDialogYesListener(BgsSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, StoreMainActivity.class));
        // Finishing the picker means Back from the store does not return to it.
        activity.finish();
    }
}
