/*
 * Holds one backup or restore row: its card, whose background the adapter colours, and a checkbox
 * that carries the playlist name as its label and reports ticks to the adapter's selection.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

public class BackupViewHolder extends RecyclerView.ViewHolder {
	CheckBox  checkBox;
	CardView card;
	Activity activity;
	final PlaylistBackupAdapter adapter;
	
	public BackupViewHolder(PlaylistBackupAdapter adapter, Activity activity, View itemView) {
		super(itemView);
		this.adapter = adapter;
		card =(CardView) itemView.findViewById(R.id.cv);
		checkBox = (CheckBox) itemView.findViewById(R.id.backup_restore_playlist_name);
		this.activity = activity;
		
	}

}
