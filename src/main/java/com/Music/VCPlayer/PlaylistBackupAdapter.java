/*
 * Lists playlists with a checkbox each for backup or restore and gathers the ticked ones in
 * selected, which the backup and restore buttons read through getSelected.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;

public class PlaylistBackupAdapter extends RecyclerView.Adapter<BackupViewHolder>{
	/**
	 * Holds PlaylistItem objects; PlaylistItem does not override equals or hashCode, so membership
	 * is by identity and works because rows add the same objects held in playlists.
	 */
	HashSet selected;
	Typeface typeface;
	Activity activity;
	/**
	 * Static, so a new adapter replaces the list that every instance and BackupCheckListener read.
	 */
	static List playlists;
	
	public PlaylistBackupAdapter(List playlists, Activity activity){
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
		this.playlists = playlists;
		this.activity = activity;
		selected = new HashSet();
	}
	

	@Override
	public BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		
			itemView = LayoutInflater.
					   from(parent.getContext()).
					   inflate(R.layout.playlist_backup_restore_inner, parent, false);

		return new BackupViewHolder(this, activity, itemView);
	}

	@Override
	public void onBindViewHolder(BackupViewHolder holder, int position) {
		
	    	if(ThemeColors.style == 2){
	    		holder.card.setCardBackgroundColor(ThemeColors.cardColor);
			}else{
			// alternate the card colour row by row
			if(position %2==0)
			{
			holder.card.setCardBackgroundColor(ThemeColors.altCardColor);
			}
			else
			{
				holder.card.setCardBackgroundColor(ThemeColors.cardColor);
			}
			}
		holder.checkBox.setText(((PlaylistItem)playlists.get(position)).getName());
		holder.checkBox.setTextColor(ThemeColors.primaryTextColor);
		holder.checkBox.setTypeface(typeface);
		// A new listener is set on every bind, so a recycled checkbox reports against the position
		// it is bound to now, and the tick is taken from selected.
		holder.checkBox.setOnCheckedChangeListener(new BackupCheckListener(this, position));
		// setChecked fires the listener just set, which adds or removes this row's own item to
		// match, so selected keeps its contents.
		holder.checkBox.setChecked(selected.contains(playlists.get(position)));
		
	}

	@Override
	public int getItemCount() {
		return playlists.size();
	}

	public HashSet getSelected() {
		return selected;
	}
	
}
