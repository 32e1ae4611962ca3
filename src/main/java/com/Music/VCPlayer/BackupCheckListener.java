/*
 * Keeps the backup adapter's selected set in step with one row's checkbox, adding that row's
 * playlist when ticked and removing it when cleared, looked up by position.
 */
package com.Music.VCPlayer;

import android.widget.CompoundButton;

class  BackupCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PlaylistBackupAdapter adapter;
	final int position;
	
	BackupCheckListener(PlaylistBackupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			adapter.selected.add(adapter.playlists.get(position));
		}else{
			adapter.selected.remove(adapter.playlists.get(position));
		}
	}

}
