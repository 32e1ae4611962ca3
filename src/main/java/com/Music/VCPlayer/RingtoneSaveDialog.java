/*
 * Builds the title prompt for a new ringtone. The text field is prefilled with the suggested
 * title, and Save passes the dialog and its field to RingtoneSaveListener, while Cancel only
 * closes the dialog.
 */
package com.Music.VCPlayer;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the ringtone's title; Save hands it to the editor (RingtoneSaveListener).
 */
public class RingtoneSaveDialog extends AlertDialog {
    final RingdroidEditActivity activity;

    public RingtoneSaveDialog(RingdroidEditActivity activity, String title) {
        super(activity);
        this.activity = activity;
        // The layout is inflated without a parent because setView attaches it to the dialog.
        View view = getLayoutInflater().inflate(R.layout.ringtone_save_dialog, null);
        EditText titleInput = (EditText) view.findViewById(R.id.ringtone_title);
        titleInput.setText(title);
        setTitle(R.string.cutter_save_title);
        setView(view);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.cutter_save), new RingtoneSaveListener(this, titleInput));
        // setButton has overloads for a Message and for a listener, so the null must be cast to
        // pick the listener form.
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
