/*
 * Polls the static refreshPending flag and, when it is set, clears and redraws the notification
 * for its current item, then resets the flag. It reposts itself unconditionally, so the polling
 * never stops from here.
 */
package com.Music.VCPlayer;

class LockScreenRefresher implements Runnable {

	final LockScreenNotification notification;

	LockScreenRefresher(LockScreenNotification notification) {
		this.notification = notification;
	}

	@Override
	public void run() {
		if (LockScreenNotification.refreshPending) {
			this.notification.clear();
			this.notification.update(this.notification.currentItem);
			LockScreenNotification.refreshPending = false;
		}

		// polls again every 100 ms
		this.notification.handler.postDelayed(this, 100);

	}

}
