/*
 * Callbacks for a song index moving from old to new, or being selected.
 */
package com.Music.VCPlayer;

public interface IndexChangeListener {
	
	void onIndexChanged(int oldSongIndex, int newSongIndex);
	
	void onIndexSelected(int newSongIndex);
}
