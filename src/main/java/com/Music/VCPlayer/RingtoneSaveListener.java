/*
 * Save button of RingtoneSaveDialog: it reads the typed title and, unless the title is blank,
 * passes it to the editor's saveRingtone and logs a success event.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class RingtoneSaveListener implements DialogInterface.OnClickListener {
    final RingtoneSaveDialog owner;
    final EditText titleInput;

    RingtoneSaveListener(RingtoneSaveDialog dialog, EditText input) {
        owner = dialog;
        titleInput = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = titleInput.getText().toString();
        // Titles made only of whitespace count as empty, so for example "  " shows the toast and
        // nothing is saved.
        if (title.trim().length() <= 0) {
            Toast.makeText(owner.activity, "You cannot leave the Title Empty!", Toast.LENGTH_SHORT).show();
        } else {
            owner.activity.saveRingtone(title);
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Ringtone Cut Success"));
        }
    }
}
