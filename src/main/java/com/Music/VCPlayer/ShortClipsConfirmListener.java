/*
 * Validates the seconds typed in the short-clips dialog and stores the minimum clip length, in
 * milliseconds, in PlayerSettings.minDurationMs. It then shows the new value on the settings
 * screen and asks for a restart.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class ShortClipsConfirmListener implements DialogInterface.OnClickListener {
    final ShortClipsDialogClickListener parent;
    final EditText secondsInput;

    ShortClipsConfirmListener(ShortClipsDialogClickListener parent, EditText secondsInput) {
        this.parent = parent;
        this.secondsInput = secondsInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputText = this.secondsInput.getText().toString();

        // Empty text or any minus sign is rejected before parsing, so negative values never reach
        // the setting. The field is cleared and the setting keeps its old value.
        if (inputText.equals("") || inputText.contains("-")) {
            this.secondsInput.setText("");
            Toast.makeText(this.parent.activity, R.string.valid_second_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Non-numeric or out-of-range text throws and is rejected the same way. Stored value
            // is seconds times millisPerSecond, e.g. 5 becomes 5 × millisPerSecond.
            long seconds = Long.parseLong(inputText);
            PlayerSettings.minDurationMs = SettingsMainActivity.millisPerSecond * seconds;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.secondsInput.setText("");
            Toast.makeText(this.parent.activity, R.string.valid_second_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // Zero has its own string. Other values are turned back into whole seconds for display;
        // for example, 5 × millisPerSecond shows as 5 followed by the n_seconds text.
        if (PlayerSettings.minDurationMs == 0) {
            this.parent.activity.shortClipsSeconds.setText(R.string.zero_second);
        } else {
            String displayText = (PlayerSettings.minDurationMs / SettingsMainActivity.millisPerSecond) + this.parent.activity.getString(R.string.n_seconds);
            this.parent.activity.shortClipsSeconds.setText(displayText);
        }

        // Shown for every accepted value, zero included.
        Toast.makeText(this.parent.activity, R.string.please_restart_toast, Toast.LENGTH_SHORT).show();
    }
}
