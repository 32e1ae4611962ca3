/*
 * Binds one playlist row and routes its taps. Outside selection mode a tap opens the playlist's
 * songs, or reports the row to the IndexListener while MainActivity.loadedFlag is set; a long
 * press asks the listener whether the row may be selected. In selection mode a tap adds the
 * adapter's selectedIds to the tapped playlist and closes the screen.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class PlaylistViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener, View.OnLongClickListener{
	TextView nameView;
	CardView card;
	Activity activity;
	ImageView overflowButton;
	private IndexListener callback;
	View selectedOverlay; 
	final PlaylistAdapter adapter;
	
	public PlaylistViewHolder(PlaylistAdapter adapter, Activity activity, View itemView, IndexListener callback) {
		super(itemView);
		this.adapter = adapter;
		card=(CardView) itemView.findViewById(R.id.cv);
		nameView = ((TextView)itemView.findViewById(R.id.playList_name));
		this.activity = activity;
		this.selectedOverlay = itemView.findViewById(R.id.selected_overlay);
		// Reads the static mode; selection-mode rows get no overflow button, long-click handler or
		// callback, so callback stays null there.
		if(!PlaylistAdapter.selectionMode){
			overflowButton = (ImageView) itemView.findViewById(R.id.my_overflow);
			this.callback = callback;
			itemView.setOnLongClickListener(this);
			overflowButton.setOnClickListener(new PlaylistOverflowClickListener(this, adapter));
		}
		itemView.setOnClickListener(this);
		
		
		
	}

	@Override
	public boolean onLongClick(View v) {
		if(!PlaylistAdapter.selectionMode){
			Long id = ((PlaylistItem)adapter.items.get(getAdapterPosition())).getId();
			// Built-in rows (id -1) cannot be selected; otherwise canSelectIndex's answer tells
			// Android whether the long press was consumed.
			if(callback != null && !id.equals(-1L))
	        {
	        	return callback.canSelectIndex(getAdapterPosition()); 
	        }
		}
		
	    return false;
	}

	@Override
	public void onClick(View v) {
		
		if(!PlaylistAdapter.selectionMode){
			if(!MainActivity.loadedFlag){
				String value = ((PlaylistItem)adapter.items.get(getAdapterPosition())).getName();
				Long id = ((PlaylistItem)adapter.items.get(getAdapterPosition())).getId();
				// Routing is by display name first, so these three names open their built-in views
				// whatever their id.
				switch (value) {
			     case "Most Played":
			    	 Intent intent1= new Intent(adapter.activity, SongsUnderTest.class);
					 intent1.putExtra("X", "MostPlayed"); 
					 intent1.putExtra("title", "Most Played");
					 adapter.activity.startActivity(intent1); 
					 break;
			     case "Recently Added":
			    	 Intent intent = new Intent(adapter.activity, SongsUnderTest.class);
					 intent.putExtra("X", "RecentlyAdded"); 
					 intent.putExtra("title", "Recently Added");
					 adapter.activity.startActivity(intent);
					 
			         break;
			     case "Recently Played":
			     		Intent intent2 = new Intent(adapter.activity, SongsUnderTest.class);
			     		intent2.putExtra("X", "RecentlyPlayed"); 
			     		intent2.putExtra("title", "Recently Played");
			     		adapter.activity.startActivity(intent2); 
			         break;
			     default:
			     	
			     	// Other rows with id -1 do nothing; the rest open SongsUnderTest for that
			     	// playlist's id and name.
			     	if(!id.equals(-1L)) {
					 Intent intent3 = new Intent(activity, SongsUnderTest.class);
					 intent3.putExtra("X", "PlayList"); 
					 intent3.putExtra("id", ((PlaylistItem)adapter.items.get(getAdapterPosition())).getId());
					 intent3.putExtra("title", ((PlaylistItem)adapter.items.get(getAdapterPosition())).getName());
					 activity.startActivity(intent3);	 
			     	} 
			    	 break;
				}
			}else{
				if(callback != null){
					callback.onIndexChanged(getAdapterPosition());
				}
			}
		}else{
			// selectedIds is the adapter's static list, added to the tapped playlist's id before
			// the screen finishes.
			MusicUtils.addSongsToPlaylist(activity.getContentResolver(), adapter.selectedIds, ((PlaylistItem)adapter.items.get(getAdapterPosition())).getId());
			Toast.makeText(activity, "Added to " + ((PlaylistItem)adapter.items.get(getAdapterPosition())).getName(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
	

}
