/*
 * AboutActivity dialog-button handler that sends the prepared feedback intent through a chooser
 * with an empty body. When no app can handle the intent, a toast says so, and the dialog is
 * dismissed in both cases.
 */
package com.Music.VCPlayer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class FeedbackClickListener implements DialogInterface.OnClickListener
{
    final AboutActivity activity;
    final Intent feedbackIntent;

    FeedbackClickListener(AboutActivity aboutActivity, Intent intent)
    {
        activity = aboutActivity;
        feedbackIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Replaces any EXTRA_TEXT the intent already carried with an empty body.
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, "");
        try
        {
            activity.startActivity(Intent.createChooser(feedbackIntent, "Send Feedback mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
