package com.Music.VCPlayer;

import android.view.View;

/**
 * Click handler of the all-packs card: asks the billing manager to buy every background pack.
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
