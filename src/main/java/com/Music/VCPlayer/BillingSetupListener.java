/*
 * Receives the billing setup result. A failure is only logged, while a success starts the first
 * inventory query with a listener that does nothing on completion.
 */
package com.Music.VCPlayer;

import android.util.Log;

class BillingSetupListener implements SetupFinishedListener {
	final BillingManager manager;
	
	BillingSetupListener(BillingManager manager){
		this.manager=manager;
	}
	@Override
	public void onSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {
			Log.d("PI_BILLING",
					"Problem setting up In-app Billing: " + result);
		} else {
			Log.d("PI_BILLING", "In-app Billing is set up OK");
			manager.queryInventoryAsync(new EmptyCompletionListener(this));
		}
	}
}
