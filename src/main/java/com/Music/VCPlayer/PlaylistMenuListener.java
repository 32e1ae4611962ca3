/*
 * Handles the overflow menu of one playlist row, with the row's adapter, id, PlaylistItem, name
 * and index captured when the menu opens. For a real playlist the id drives MusicUtils for play,
 * queue, share and add-to-playlist, a rename dialog, a delete confirmation and a single-file
 * backup, each logged as an Answers event. A built-in playlist, id -1, first gathers its track ids
 * and hands them to track-level MusicUtils calls.
 */
package com.Music.VCPlayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.util.ArrayList;

class  PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
	final Long id;
	final Activity activity;
	final PlaylistItem item;
	final String name;
	final int position;
	final PlaylistAdapter adapter;
	
	PlaylistMenuListener(PlaylistAdapter adapter, Long id, Activity activity, PlaylistItem item, String name, int index) {
		this.adapter = adapter;
		this.id = id;
		this.activity = activity;
		this.item = item;
		this.name = name;
		this.position = index;
	}

	/**
	 * The parameter item is the MenuItem and shadows the field, so the PlaylistItem is reached as
	 * this.item.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		if(id != -1) {
			   switch (item.getItemId()) {
			   case R.id.cnt_menu_play:
				   MusicUtils.playCollection(activity, id, "playlist", false);
			      break;
				case R.id.addToPlaylist:
					activity.startActivity(MusicUtils.createAddToPlaylistIntent(activity, id, "playlist"));
				   break;
				case R.id.cnt_mnu_edit:
					adapter.showRenameDialog(activity, this.item, this.id);
					break;
				case R.id.cnt_mnu_share:
					activity.startActivity(MusicUtils.createCollectionShareIntent(activity, id, "playlist"));
					break;
				case R.id.cnt_mnu_delete:
					// Nothing is deleted unless confirmed; DeleteConfirmListener2 reads this
					// listener's id, name, position and adapter.
					AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
					confirmDialog.setTitle(R.string.confirm_delete_text);
					confirmDialog.setMessage(R.string.perm_del_playlist);
					confirmDialog.setCancelable(true);
					confirmDialog.setPositiveButton(R.string.yes_text, new DeleteConfirmListener2(this));
					confirmDialog.setNegativeButton(R.string.no_text, new DeleteCancelListener2(this));
					AlertDialog alertDialog = confirmDialog.create();
					alertDialog.show();
					break;
				case R.id.cnt_menu_play_next:
					MusicUtils.playCollectionNext(activity, id, "playlist");
					break;
				case R.id.cnt_menu_add_queue:
					MusicUtils.queueCollection(activity, id, "playlist");
					break;
				case R.id.cnt_mnu_backup:
					// The file is written synchronously before the toast, and writeToFile catches
					// its own exceptions, so the toast shows in either case.
					PlaylistExporter playlistWriter = new PlaylistExporter(name, id);
					playlistWriter.writeToFile(activity.getBaseContext());
					Toast.makeText(activity, R.string.playlist_backup__single_success, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			   }
			// Wrapped so a failure in Answers does not escape the menu handler; the event name is
			// "OF " plus the menu item's toString().
			try {
				com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("OF "+item.toString()).putCustomAttribute("Recycler Activity", adapter.activity.getLocalClassName()));
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
		}else{
			// Whitespace is removed, so "Recently Added" becomes "RecentlyAdded" and "Most Played"
			// becomes "MostPlayed".
			String title=this.item.getName().replaceAll("\\s+","");
			Log.d("CUSTOMCHOICE", "Custom Choice is " + title);
			ArrayList selectedIds = null;
			PlayHistory playerCreator = PlayHistory.create(activity.getApplicationContext());
			// Recently Added gets its ids from MusicUtils. Other built-in lists come from
			// PlayHistory, keyed by the stripped title.
			if(!title.equalsIgnoreCase("RecentlyAdded")){
				selectedIds = (ArrayList)playerCreator.getCustomPlaylistIds(title);
			}else{
				selectedIds = (ArrayList)MusicUtils.getRecentlyAddedIds(activity);
			}
			// Either source may return null; size then counts as 0, so share sends an empty path
			// list.
			int size = selectedIds != null? selectedIds.size():0;
			switch (item.getItemId()) {
			   case R.id.cnt_menu_play:
				   MusicUtils.playTracks(activity, selectedIds, 0, false);
				   return true;
			   case R.id.addToPlaylist:
				   Intent intent0 = new Intent(activity, PlayListSelectionTest.class);
				   intent0.putExtra("selectedIdList", selectedIds);
				   activity.startActivity(intent0);
				   return true;
				case R.id.cnt_mnu_share:
					ArrayList paths = new ArrayList();
					for(int k=0; k< size; k++){
						// Tracks whose path is null are left out of the share.
						String path = (MusicUtils.getTrackById((String) selectedIds.get(k), activity.getApplicationContext())).getPath();
					    if(path!= null){
					    	paths.add(path);
					    }
					}
					activity.startActivity(MusicUtils.createShareIntent(paths));
					return true;
				case R.id.cnt_menu_play_next:
					MusicUtils.playNext(activity, selectedIds);
					return true;
				case R.id.cnt_menu_add_queue:
					MusicUtils.addToQueue(activity, selectedIds);
					return true;
			}
		}
		  // Every path reports the click as handled.
		  return true;
		
	}

}
