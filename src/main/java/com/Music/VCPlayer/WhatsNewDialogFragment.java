/*
 * Shows the changelog in a dialog. onCreateDialog inflates a ChangeLogRecyclerView and wraps it in
 * an AlertDialog with a title and an OK button, and the DialogFragment framework calls it when the
 * fragment is shown.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

public class WhatsNewDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the layout's root to be a ChangeLogRecyclerView. The null parent means
        // the view is not attached until the dialog takes it as its content.
        ChangeLogRecyclerView chgList = (ChangeLogRecyclerView) li.inflate(R.layout.changelog_fragment_dialogmaterial, null);

        // OK goes to DismissDialogClickListener, which closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("What's New!")
                .setView(chgList)
                .setPositiveButton("OK", new DismissDialogClickListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
