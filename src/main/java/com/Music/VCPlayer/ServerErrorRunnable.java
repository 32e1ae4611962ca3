/*
 * Closes the store's progress dialog and shows a long toast saying the server could not be
 * reached; because it touches views, it must run on the main thread.
 */
package com.Music.VCPlayer;

import android.widget.Toast;

class ServerErrorRunnable implements Runnable {
	
	final StoreMainActivity activity;
	ServerErrorRunnable(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
	}

	public void run() {
	       activity.progressDialog.dismiss();

		Toast.makeText(activity, "Sorry, Could not reach the server. Please try again later.", Toast.LENGTH_LONG).show();
	    }
}
