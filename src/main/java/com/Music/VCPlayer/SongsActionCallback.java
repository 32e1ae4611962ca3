package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contextual action bar callback for multi-select on the songs screen. Each menu action works on
 * the selected song ids, then the mode is closed.
 */
class SongsActionCallback implements android.support.v7.view.ActionMode.Callback {

	final SongsUnderTest songs;
	private final String tag;
    
    
    
    
	SongsActionCallback(SongsUnderTest songsUnderTest) {
		  songs = songsUnderTest;
		  tag = SongsActionCallback.class.getSimpleName();
		}
	
	// Called when the action mode is created
    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
    	// Set while the action mode is open and cleared again in the destroy callback below.
    	MainActivity.loadedFlag = true;
    	
    	// The header is collapsed while the action mode is shown. It is restored from
    	// songs.originalHeight when the mode ends. The null checks skip the collapse if the header
    	// or its layout params are not set yet.
    	if (songs.headerView != null && songs.headerView.getLayoutParams() != null)
    	{
			songs.headerView.getLayoutParams().height = 0;
	    			
    	}
        // Inflate a menu resource providing context menu items
        android.view.MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.multi_choice_options, menu);
        return true;
    }

    // Nothing to update when the action mode is prepared
    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    // Called when the user selects a contextual menu item
    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
    	// Both lists come from the adapter's selected positions and are reversed the same way, so
    	// index i refers to the same song in each; the actions take the ids.
    	ArrayList selectedItems = getSelectedIds();
    	ArrayList selectedItemsIds = getSelectedIds();

    	
    	int size = selectedItems.size();
    	
        switch (item.getItemId()) {
            case R.id.itemShuffle:
            	
            	MusicUtils.playTracks(this.songs, selectedItems, 0, true);

                
            	
            	break;
            case R.id.itemPlay:
            	
                MusicUtils.playTracks(this.songs, selectedItems, 0, false);

                
                break;
            case R.id.itemPlayNext:
            	MusicUtils.playNext(this.songs, selectedItems);

                
                break;
            case R.id.itemAddQueue:
            	MusicUtils.addToQueue(this.songs, selectedItems);

                break;
            case R.id.itemShare:
   
            	
            	// Songs whose file path is null are left out; if none remain, the share intent
            	// gets an empty list.
            	ArrayList shareFilePaths = new ArrayList();
            	
            	for (int i = 0; i < size; i++)
		    	{
            		
            		Track track = MusicUtils.getTrackById((String) selectedItems.get(i), this.songs.getApplicationContext());
     		    	String filePath = track.getPath();
     		    	
     		    	if (filePath != null)
     		    	{
     		    		shareFilePaths.add(filePath);
     		    	}
		    	}
            	
            	Intent shareIntent = MusicUtils.createShareIntent(shareFilePaths);
            	
     		    songs.startActivity(shareIntent);

           	
                break;
            case R.id.itemToPlaylist:
           	Intent toPlaylist = new Intent(this.songs, PlayListSelectionTest.class);
           	// The extra carries the selected song ids under the key "selectedIdList".
           	toPlaylist.putExtra("selectedIdList", selectedItems);
            this.songs.startActivity(toPlaylist);
                
                break;
            case R.id.itemDelete:
            	

        		AlertDialog.Builder builder = new AlertDialog.Builder(this.songs);
        		builder.setTitle(R.string.confirm_delete_text);

        		builder.setMessage(R.string.delete_songs_question);
        		builder.setCancelable(true);
        		// Nothing is deleted until the user confirms; the listener receives the same id
        		// list built above.
        		builder.setPositiveButton(R.string.yes_text, new DeleteSongsListener(this, selectedItems));
        		builder.setNegativeButton(R.string.no_text, new CancelDialogListener2(this));

        		AlertDialog deleteToastDialog = builder.create();
        		deleteToastDialog.show();
        		
                
                break;
            default:
            	
            	
            	break;
        }
        
        // Tracking errors are caught and printed, so they never stop the action mode from being
        // closed below.
        try {
		  com.crashlytics.android.answers.Answers mTracker = com.crashlytics.android.answers.Answers.getInstance();
		  mTracker.logCustom(new com.crashlytics.android.answers.CustomEvent("MS " +  item.toString()).putCustomAttribute("MS Activity", this.songs.getLocalClassName()));

		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Action picked, so close the CAB
        songs.actionMode.finish();
        // Every menu item, including unknown ids, is reported as handled.
        return true;
    }

	/**
	 * Maps the adapter's selected positions to song paths, then reverses them. For example,
	 * positions [2, 5] give [path of 5, path of 2].
	 */
	private ArrayList getSelectedPaths() {
		
		List selectedPositions = this.songs.adapter.getSelectedPositions();
		
    	ArrayList selectedIds = new ArrayList();
    	
    	Track currentItem;
    	
		int size = selectedPositions.size();
		
    	for (int i = 0; i < size; i++)
    	{
    		currentItem = (Track) this.songs.items.get((Integer) selectedPositions.get(i));
    		
    		selectedIds.add(currentItem.getPath());
    	}
    	
    	
    	Collections.reverse(selectedIds);
    	
    	return selectedIds;
	}
	
	/**
	 * Same walk as getSelectedPaths but collects song ids, in the same reversed order.
	 */
	private ArrayList getSelectedIds() {
		List selectedPositions = this.songs.adapter.getSelectedPositions();
		
    	ArrayList selectedIds = new ArrayList();
    	
    	Track currentItem;
    	String id;
    	
		int size = selectedPositions.size();
		
    	for (int i = 0; i < size; i++)
    	{
    		currentItem = (Track) this.songs.items.get((Integer) selectedPositions.get(i));
    		
    		id = currentItem.getId();
    		
    		selectedIds.add(id);
    	}
    	
    	
    	Collections.reverse(selectedIds);
    	
    	return selectedIds;
	}
    
    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
    	// Setting actionMode to null lets other code see that the mode has ended.
    	this.songs.adapter.clearSelections();
    	MainActivity.loadedFlag = false;
		this.songs.actionMode = null;
		if (songs.headerView != null && songs.headerView.getLayoutParams() != null)
		{
			this.songs.headerView.getLayoutParams().height = this.songs.originalHeight;
		}
    }	

}
