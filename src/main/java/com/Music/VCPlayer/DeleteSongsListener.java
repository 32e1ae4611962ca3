/*
 * Confirms a song delete. For each selected id it looks up the track and deletes its file; when
 * that succeeds it also removes the MediaStore row, the adapter entry and other stored references.
 * It then toasts a count and closes the dialog.
 */
package com.Music.VCPlayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class DeleteSongsListener implements DialogInterface.OnClickListener 
{
	
	final SongsActionCallback outer;


	/**
	 * Song id strings from SongsActionCallback, in reversed selection order.
	 */
	final ArrayList selectedIds;
	DeleteSongsListener(SongsActionCallback callback, ArrayList selectedItems) {
		  outer = callback;
		  selectedIds = selectedItems;

		}

	   @Override
		public void onClick(DialogInterface dialog, int which)
		{
		   	
	    	ContentResolver resolver = this.outer.songs.getApplicationContext().getContentResolver();

		   	int size = selectedIds.size();
	    	
	    	for (int i = 0; i < size; i++)
	    	{
	    		
	    	String currentId = (String) selectedIds.get(i);
	    	Track track = MusicUtils.getTrackById(currentId, 
	    			this.outer.songs.getApplicationContext());
	    	
	    	// A missing track stops the whole loop with an error toast. Ids already handled stay
	    	// deleted, and the count toast and the dialog cancel are skipped.
	    	if (track == null)
	    	{
	    		Toast toast = Toast.makeText(this.outer.songs,
	    				R.string.delete_error_toast, Toast.LENGTH_SHORT);
	    		toast.show();
	    		
	    		com.crashlytics.android.Crashlytics.log(("trackRecyclerAdapter.java - got null for " + currentId + " in idToTrackObj while deleting."));
	    		return;
	    	}
	    	
	    	String filePath = track.getPath();
	    	
	    	File songFile = new File(filePath);

	    	
				// When the file cannot be deleted, nothing else is done for that id.
				if (songFile.delete())
				{
					
	    			resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	    					MediaStore.Audio.Media._ID + " LIKE ?", new String[] { currentId });
				
		    		// The index is read before removeTrack so that the adapter drops the right
		    		// row; the id is then taken out of songIds to keep that list aligned with the
		    		// rows.
		    		int removalIndex = this.outer.songs.adapter.songIds.indexOf(currentId);
		    		
		    		this.outer.songs.adapter.removeTrack(removalIndex);
		    		this.outer.songs.adapter.songIds.remove(currentId);
		    		MusicUtils.removeTrackReferences(this.outer.songs.getApplicationContext(), currentId);
		    		
				}
	    	}
	    	// size counts every selected id, including any whose file was not deleted.
	    	Toast toast = Toast.makeText(this.outer.songs, size + " " + this.outer.songs.getString(R.string.songs_deleted_toast),
    				Toast.LENGTH_SHORT);
    		toast.show();
    		dialog.cancel();
    	
		}
		
}
