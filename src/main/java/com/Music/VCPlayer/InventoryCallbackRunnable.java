/*
 * Carries a query result and its inventory onto the handler thread and hands both to the
 * refresher's listener. The inventory is null when the query failed.
 */
package com.Music.VCPlayer;

class InventoryCallbackRunnable implements Runnable {
	final BillingResult result;
	final InventoryRefresher parent;
	final Inventory inventory;

	InventoryCallbackRunnable(InventoryRefresher parent, BillingResult result, Inventory inv) {
		this.parent = parent;
		this.result = result;
		this.inventory = inv;
	}

	@Override
	public void run() {
		parent.listener.onQueryInventoryFinished(result, inventory);
	}
}
