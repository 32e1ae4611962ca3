package com.Music.VCPlayer;

/**
 * Declares two no-argument callbacks, onReady and onDone, for state notifications.
 */
public interface StateListener {
	
	void onReady();
	void onDone();
}
