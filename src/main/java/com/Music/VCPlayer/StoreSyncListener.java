package com.Music.VCPlayer;

import android.view.View;

/**
 * Click handler that asks the store helper to sync purchases.
 */
class StoreSyncListener implements View.OnClickListener {
	

	final StoreMainActivity activity;
	StoreSyncListener(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
		}
	
	@Override
	public void onClick(View v) {
        	activity.purchaseManager.purchaseAllBgPacks(activity);
	}

}
