/*
 * Runs a blocking inventory query on whatever thread executes it, then posts the outcome through
 * the given handler. The result starts as code 0. If the query throws, the exception's result
 * replaces it and the inventory stays null.
 */
package com.Music.VCPlayer;

import android.os.Handler;

import java.util.List;

class InventoryRefresher implements Runnable {
	final IabHelper helper;
	final boolean querySkuDetails;
	final List moreSkuList;
	final List skuList;
	final QueryInventoryListener listener;
	final Handler handler;

	InventoryRefresher(IabHelper helper, boolean querySkuDetails, List skuList, List moreSkuList, QueryInventoryListener listener, Handler handler) {
		this.helper = helper;
		this.querySkuDetails = querySkuDetails;
		this.skuList = skuList;
		this.moreSkuList = moreSkuList;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		BillingResult result = new BillingResult(0, "Inventory refresh successful.");
		Inventory inv = null;
		try {
			inv = helper.queryInventory(querySkuDetails, skuList, moreSkuList);
		} catch (IabException ex) {
			result = ex.getResult();
		}

		// Ended even when the query failed, before the listener runs. Nothing is posted if the
		// helper is disposed or there is no listener.
		helper.endAsyncOperation();

		if (!helper.disposed && listener != null)
			handler.post(new InventoryCallbackRunnable(this, result, inv));
	}

}
