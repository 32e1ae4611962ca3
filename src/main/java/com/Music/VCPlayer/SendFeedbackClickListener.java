/*
 * Dialog button handler that adds a saved log file and device details to a prepared feedback
 * intent, each only when available, then opens a chooser to send it. The dialog is dismissed
 * afterwards even if no app can handle the intent.
 */
package com.Music.VCPlayer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class SendFeedbackClickListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;
    final Intent intent;

    SendFeedbackClickListener(AboutActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = LogFileWriter.saveLogToFile(activity);
        if (file != null) {
            this.intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        String data = activity.buildDeviceInfo();
        if (data != null) {
            this.intent.putExtra(Intent.EXTRA_TEXT, data);
        }

        try {
            // The chooser lets the user pick the sending app. If no app can handle the intent, a
            // toast reports it instead of the exception escaping.
            activity.startActivity(Intent.createChooser(this.intent, "Send Feedback mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
