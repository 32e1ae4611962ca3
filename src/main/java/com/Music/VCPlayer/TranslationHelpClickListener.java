/*
 * Shows a help dialog built from four translation help strings joined by blank lines, with the app
 * icon as its image and a single OK button.
 */
package com.Music.VCPlayer;

import android.view.View;

class TranslationHelpClickListener implements View.OnClickListener {
    final SettingsMainActivity activity;

    TranslationHelpClickListener(SettingsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringBuilder messageBuilder = new StringBuilder("");
        // getText can return styled text, but appending to a StringBuilder and calling toString
        // drops any spans, so the dialog gets plain text.
        messageBuilder.append(this.activity.getText(R.string.translation_help_1))
                .append("\n\n")
                .append(this.activity.getText(R.string.translation_help_2))
                .append("\n\n")
                .append(this.activity.getText(R.string.translation_help_3))
                .append("\n\n")
                .append(this.activity.getText(R.string.translation_help_4));

        // The confirm label is the literal "OK" rather than a string resource, so it is the same
        // in every locale.
        new cn.pedant.SweetAlert.SweetAlertDialog(this.activity, cn.pedant.SweetAlert.SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(this.activity.getString(R.string.translation_help))
                .setContentText(messageBuilder.toString())
                .setCustomImage(R.drawable.music_player_icon)
                .setConfirmText("OK")
                .show();
    }
}
