/*
 * Handles the restore button: with nothing ticked it warns and stays; otherwise it restores each
 * selected backup through BulkPlaylistImporter, shows a success toast and closes the screen.
 */
package com.Music.VCPlayer;

import android.view.View;
import android.widget.Toast;

import java.util.HashSet;

class  RestoreClickListener implements View.OnClickListener {
	final PlaylistBackupRestoreSelectionActivity activity;
	
	RestoreClickListener(PlaylistBackupRestoreSelectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		HashSet selected = activity.adapter.getSelected();
		int size = selected.size();
	    if(size == 0){
	    	Toast.makeText(activity, R.string.select_atleast_one_playlist, Toast.LENGTH_SHORT).show();
	    }else{
	    	BulkPlaylistImporter bulkPlaylistImporter= new BulkPlaylistImporter(selected, activity);
	    	// importAll runs to the end before the toast, and errors while reading a file are
	    	// caught inside PlaylistImporter.
	    	bulkPlaylistImporter.importAll();
	    	Toast.makeText(activity, R.string.playlist_restore_success, Toast.LENGTH_SHORT).show();
	    	activity.finish();
	    }
		
	}

}
