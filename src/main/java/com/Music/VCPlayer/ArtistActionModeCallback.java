/*
 * Drives the contextual action bar while artists are multi-selected in ArtistsFragment. Creating
 * the mode sets MainActivity.loadedFlag and collapses the main toolbar to zero height. Destroying
 * it clears the adapter's selections, resets the flag, drops the fragment's actionMode reference
 * and restores the toolbar to actionBarSize. A menu click gathers the selected artist ids, runs
 * the chosen action, logs the click as an analytics event and then finishes the mode, which leads
 * back to onDestroyActionMode.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contextual action bar callback for the artists list. Each action passes the selected keys to
 * MusicUtils with the "artist" type.
 */
class ArtistActionModeCallback implements android.support.v7.view.ActionMode.Callback {
	/**
	 * Rebuilt on every getSelectedIds call from ArtistAdapter.items, so it reflects only the
	 * latest menu click.
	 */
	public ArrayList selectedArtists;
	private final String tag;
	final ArtistsFragment fragment;

	ArtistActionModeCallback(ArtistsFragment artistsFragment) {
		  fragment = artistsFragment;
		  tag = ArtistActionModeCallback.class.getSimpleName();
		}
	
	// Called when the action mode is created
    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {

    	MainActivity.loadedFlag = true;


    	// Zero height hides the toolbar while the contextual bar is up; onDestroyActionMode puts
    	// back actionBarSize.
    	MainActivity.toolbar.getLayoutParams().height = 0;

        // Inflate a menu resource providing context menu items
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.multi_choice_options, menu);
        return true;
    }

    // Nothing to update when the action mode is prepared
    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        return false;
    }

    // Called when the user selects a contextual menu item
    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
    	// The ids are collected before the switch because the mode is finished at the end of this
    	// method, and finishing clears the adapter's selection.
    	ArrayList selectedItems = this.getSelectedIds();

    	int size = selectedItems.size();
        switch (item.getItemId()) {
        
            case R.id.itemShuffle:
            	MusicUtils.playList(this.fragment.getActivity(), selectedItems, "artist", true);

            	break;

            case R.id.itemPlay:
            	MusicUtils.playList(this.fragment.getActivity(), selectedItems, "artist", false);

                break;
                
            case R.id.itemPlayNext:
            	MusicUtils.enqueueNext(this.fragment.getActivity(), selectedItems, "artist");

                break;
            case R.id.itemAddQueue:
            	MusicUtils.enqueue(this.fragment.getActivity(), selectedItems, "artist");

                break;    
            case R.id.itemToPlaylist:
           	Intent toPlaylist = MusicUtils.createPlaylistIntent(
           			this.fragment.getActivity(), selectedItems, "artist");
            this.fragment.startActivity(toPlaylist);
                
                break;   
            case R.id.itemShare:
           		Intent shareIntent = MusicUtils.createShareIntent(
           				this.fragment.getActivity(), selectedItems, "artist");
     		    fragment.startActivity(shareIntent);

                break;
            case R.id.itemDelete:
            	        		
            	// The dialog outlives this method. finish() below clears the selection before the
            	// user answers, so the listener gets this list, which was built beforehand.
            	final ArrayList cachedSelectedArtists  = selectedItems;
            	
        		AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        		builder.setTitle(R.string.confirm_delete_text);

        		builder.setMessage(R.string.delete_sel_artists);
        		builder.setCancelable(true);
        		builder.setPositiveButton(R.string.yes_text, new DeleteArtistsListener(this, cachedSelectedArtists));
        		builder.setNegativeButton(R.string.no_text, new CancelArtistDialogListener(this));

        		AlertDialog deleteToastDialog = builder.create();
        		deleteToastDialog.show();
        		
                
                break;
            default:
            	
            	
            	break;
        }
        
        // Analytics errors are caught and printed so that they cannot keep the action mode from
        // closing.
        try {
		  com.crashlytics.android.answers.Answers mTracker = com.crashlytics.android.answers.Answers.getInstance();
		  mTracker.logCustom(new com.crashlytics.android.answers.CustomEvent("MS " +  item.toString()).putCustomAttribute("MS Activity", this.fragment.getActivity().getLocalClassName()));

		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Action picked, so close the CAB
        this.fragment.actionMode.finish();
        return true;
    }

    /**
     * Returns the id strings of the selected entries in fragment.artists, reversed. It also
     * refills selectedArtists from ArtistAdapter.items, but unreversed. For example, positions [1,
     * 4] return [id 4, id 1] while selectedArtists holds [item 1, item 4].
     */
    private ArrayList getSelectedIds() {
		
		List selectedPositions = fragment.adapter.getSelectedPositions();
		
    	selectedArtists = new ArrayList();
    	ArrayList selectedIds = new ArrayList();
    	
    	Integer currentPos;
    	
		int size = selectedPositions.size();
		
    	for (int i = 0; i < size; i++)
    	{
    		currentPos = (Integer) selectedPositions.get(i);
    		this.selectedArtists.add(ArtistAdapter.items.get((Integer) selectedPositions.get(i)));
    		
    				// The ids come from fragment.artists while selectedArtists comes from
    				// ArtistAdapter.items, so a position means the same artist only if both lists
    				// share one order.
    				selectedIds.add(((CollectionEntry) fragment.artists.get(currentPos)).getId().toString());

    	}
    	
    	Collections.reverse(selectedIds);
    	
    	return selectedIds;
	}
    
    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
    	// Nulling the fragment's actionMode lets its canSelectIndex start a fresh mode on the next
    	// pick.
    	fragment.adapter.clearSelections();
    	MainActivity.loadedFlag = false;
		fragment.actionMode = null;
		MainActivity.toolbar.getLayoutParams().height = MainActivity.actionBarSize;
    }
}
