/*
 * Shows a one-button informational dialog for the drawer's follow item.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The drawer's "Follow us" dialog.
 */
class DialogHelper {

    void show(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.navItem_follow_us);
        builder.setMessage(R.string.follow_us_message);
        // A null listener lets OK simply close the dialog.
        builder.setPositiveButton(R.string.ok_capital_text, null);
        builder.show();
    }
}
