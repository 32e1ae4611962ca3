/*
 * Backs the playlist list in one of two modes: a normal mode with an overflow menu on each row, or
 * a selection mode in which a tap adds songs to the tapped playlist. Rows are themed from
 * ThemeColors and a shared typeface, and highlighting comes from SelectableAdapter's isSelected.
 * The overflow menu builds a PlaylistMenuListener that calls back into showRenameDialog and
 * removeItem, so the adapter owns both the rename dialog and row removal.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends SelectableAdapter<PlaylistViewHolder> {
	private IndexListener callback;
	Typeface typeface;
	Activity activity;
	/**
	 * These three are static although the constructor assigns them, so the latest adapter's values
	 * apply to every instance and to PlaylistViewHolder, which reads them through the class.
	 */
	static List items;
	static Boolean selectionMode = false;
	static ArrayList selectedIds;
	
	public PlaylistAdapter(IndexListener callback, List items, Activity activity, Boolean selectionMode, ArrayList selectedIds) {
		
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
		this.items = items ;
		this.activity = activity;
		this.callback = callback;
		this.selectionMode = selectionMode;
		this.selectedIds = selectedIds;
		
	}

	@Override
	public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		
		// The row layout follows the mode at creation time; the holder looks for the overflow
		// button only outside selection mode.
		if(!selectionMode){
			itemView
			= LayoutInflater
			.from(parent.getContext())
			.inflate(R.layout.playlist_layout, parent, false);
		}else{
			itemView
			= LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.playlist_selection_layout, parent, false);
		}
		PlaylistViewHolder playlistviewholder = new PlaylistViewHolder(this, activity, itemView, callback);
		playlistviewholder.nameView.setTextColor(ThemeColors.primaryTextColor);
		playlistviewholder.nameView.setTypeface(typeface);
		return playlistviewholder;
	}

	@Override
	public void onBindViewHolder(PlaylistViewHolder holder, int position) {
	
			// With style 2 every card gets cardColor; otherwise even rows get altCardColor and odd
			// rows cardColor, so row 0 is alt and row 1 plain.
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
		holder.nameView.setText(((PlaylistItem) items.get(position)).getName());
		// The overlay marks selected rows; outside selection mode a selected row also hides its
		// overflow button, which exists only in that mode.
		holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
		if(!selectionMode){
			holder.overflowButton.setVisibility( isSelected(position) ? View.INVISIBLE : View.VISIBLE);
		}
		
		
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	void showPopupMenu(View view, final Activity activity, PlaylistItem item){
		// The menu opens only while MainActivity.loadedFlag is false.
		if(!MainActivity.loadedFlag){
		    PopupMenu popup = new PopupMenu(activity, view);
    		 // indexOf gives -1 if the item is no longer in items; this index becomes the row
    		 // position that a confirmed delete passes to removeItem.
    		 final int index = items.indexOf(item);
    		 final Long id = item.getId();
    		 final String name = item.getName();
		    // an id of -1 marks a built-in playlist
		    if(id != -1){
		    	popup.inflate(R.menu.menu_playlist_popup);
		    }else{
		    	popup.inflate(R.menu.menu_custom_playlist_popup);
		    }
		    popup.setOnMenuItemClickListener(new PlaylistMenuListener(this, id, activity, item, name, index));
		    popup.show();
		}
	}
	
	public void showRenameDialog(final Activity activity, final PlaylistItem item, final Long id) {

	    final View renamePlaylistView = LayoutInflater.from(activity).inflate(R.layout.dialog_box,null);;
	    AlertDialog.Builder enterPlaylistNameDialog = new AlertDialog.Builder(activity);
	    enterPlaylistNameDialog.setView(renamePlaylistView);

	    TextView textView = (TextView) renamePlaylistView.findViewById(R.id.textView);
	    textView.setText(R.string.edit_playlist_name);
	    final EditText editText = (EditText) renamePlaylistView.findViewById(R.id.edittext);
	    editText.setText(item.getName());
	    // Not cancelable, so only OK or Cancel closes it; OK with a blank name reopens it through
	    // RenameConfirmListener.
	    enterPlaylistNameDialog.setCancelable(false)
	        .setPositiveButton(R.string.ok_capital_text, new RenameConfirmListener(this, editText, activity, item, id))
	        .setNegativeButton(R.string.cancel_text, new RenameCancelListener(PlaylistAdapter.this));
	    AlertDialog alertDialogAndroid = enterPlaylistNameDialog.create();
	    alertDialogAndroid.show();
	}

	public void removeItem(int position) {
		// Rows after the removed one shift up, so the range update rebinds them and refreshes
		// their alternating colours.
		items.remove(position); 
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, items.size());
	}
}
