/*
 * Handles the backup button: with nothing ticked it shows a warning and stays open; otherwise it
 * writes each selected playlist to a backup file, confirms with a toast and closes the selection
 * screen.
 */
package com.Music.VCPlayer;

import android.view.View;
import android.widget.Toast;

import java.util.HashSet;

class  BackupClickListener implements View.OnClickListener {
	
	final PlaylistBackupRestoreSelectionActivity activity;
	BackupClickListener(PlaylistBackupRestoreSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			HashSet selected = activity.adapter.getSelected();
			int size = selected.size();
		    if(size == 0){
		    	Toast.makeText(activity, R.string.select_atleast_one_playlist, Toast.LENGTH_SHORT).show();
		    }else{
		    	new BulkPlaylistExporter(activity, selected).exportAll();
		    	Toast.makeText(activity, R.string.playlist_backup_success, Toast.LENGTH_SHORT).show();
		    	activity.finish();
		    }
	}
	

}
