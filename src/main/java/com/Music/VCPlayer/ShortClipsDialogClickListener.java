/*
 * Builds the short-clips dialog from a custom layout on each click and applies the two typefaces
 * to its title and input. OK is wired to ShortClipsConfirmListener with that dialog's own input
 * field, and Cancel to ShortClipsCancelListener.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class ShortClipsDialogClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;
    final Typeface titleTypeface;
    final Typeface textTypeface;

    ShortClipsDialogClickListener(SettingsMainActivity activity, Typeface titleTypeface, Typeface textTypeface) {
        this.activity = activity;
        this.titleTypeface = titleTypeface;
        this.textTypeface = textTypeface;
    }

    @Override
    public void onClick(View view) {
        // Inflated with a null parent because the AlertDialog attaches the view itself through
        // setView.
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.small_clips_dialog_box, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setView(dialogView);

        TextView titleText = (TextView) dialogView.findViewById(R.id.short_clips_title_text);
        titleText.setTypeface(this.titleTypeface);

        EditText secondsInput = (EditText) dialogView.findViewById(R.id.short_clips_seconds_text);
        secondsInput.setTypeface(this.textTypeface);

        // setCancelable(false) blocks back-press and outside-tap dismissal, so the dialog closes
        // only through its two buttons.
        builder.setCancelable(false)
                .setPositiveButton(R.string.ok_capital_text, new ShortClipsConfirmListener(this, secondsInput))
                .setNegativeButton(R.string.cancel_text, new ShortClipsCancelListener(this));

        builder.create().show();
    }
}
