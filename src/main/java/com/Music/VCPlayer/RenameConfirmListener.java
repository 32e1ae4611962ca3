/*
 * Applies the name typed into the rename dialog, or rejects a blank one and shows the dialog
 * again.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class  RenameConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final EditText editText;
	final Activity activity;
	final PlaylistItem item;
	final Long id;
	final PlaylistAdapter adapter;
	
	RenameConfirmListener(PlaylistAdapter adapter, EditText editText, Activity activity, PlaylistItem item, Long id) {
		this.adapter = adapter;
		this.editText = editText;
		this.activity = activity;
		this.item = item;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    String newName = editText.getText().toString();
	    // Only the check trims; a name like " Mix " is saved with its spaces, while "   " counts
	    // as blank.
	    if(newName.trim().length() > 0){
	    	MusicUtils.renamePlaylist(activity.getContentResolver(), id, newName);
	    	Toast.makeText(activity, R.string.playlist_renamed_toast, Toast.LENGTH_LONG).show();
	    	// The activity is recreated so the list reloads with the new name.
	    	adapter.activity.recreate();
	    }else{
	    	// an empty name is rejected; show the dialog again
	    	Toast.makeText(activity, R.string.playlist_empty_warning_toast, Toast.LENGTH_SHORT).show();
	    	// The dialog reopens with the item's current name, not the rejected text.
	    	adapter.showRenameDialog(activity, item, id);
	    }
	}

}
