/*
 * Completion handler for the store's loading step; it closes the progress dialog, cancels the
 * pending timeout task on the handler and refreshes the shown prices.
 */
package com.Music.VCPlayer;

import android.os.Handler;

class StoreTimeoutCallback implements OnCompleteListener2 {
	
	final StoreMainActivity activity;
	final Handler handler;
	final Runnable timeoutTask;

	StoreTimeoutCallback(StoreMainActivity storeMainActivity, Handler handler2, Runnable task) {
		activity = storeMainActivity;
		handler = handler2;
		timeoutTask = task;
		}

	@Override
	public void onComplete() {
		
		activity.progressDialog.cancel();
		// Removing the task keeps the timeout from running after the load has completed.
		handler.removeCallbacks(timeoutTask);

        activity.refreshPrices();

		
		
	}

}
