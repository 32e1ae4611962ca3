/*
 * Applies the equalizer choice from the picker dialog to PlayerSettings.equalizerChoice, updates
 * the settings label, shows a toast and reports a custom Crashlytics Answers event.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.Toast;

class EqualizerSelectionListener implements DialogInterface.OnClickListener {
    final EqualizerPickerClickListener parent;

    EqualizerSelectionListener(EqualizerPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 picks the app's own equalizer and 1 the system one, stored in
        // PlayerSettings.equalizerChoice. Other indexes fall back to 0, with no toast.
        switch (which) {
            case 0:
                PlayerSettings.equalizerChoice = 0;
                this.parent.activity.equalizerOptionText.setText(R.string.use_pi_equalizer_text);
                Toast.makeText(this.parent.activity, R.string.pi_eq_used_toast, Toast.LENGTH_SHORT).show();
                // The analytics call is wrapped, so a failure there is only printed; the setting,
                // label and toast were already applied before it.
                try {
                    com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("VCEqualizer"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                PlayerSettings.equalizerChoice = 1;
                this.parent.activity.equalizerOptionText.setText(R.string.use_system_eq);
                Toast.makeText(this.parent.activity, R.string.system_eq_used_toast, Toast.LENGTH_SHORT).show();
                try {
                    com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("System Equalizer"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // The fallback also sends no analytics event.
            default:
                PlayerSettings.equalizerChoice = 0;
                this.parent.activity.equalizerOptionText.setText(R.string.use_pi_equalizer_text);
                return;
        }
    }
}
