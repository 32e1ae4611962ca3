package com.Music.VCPlayer;

import android.view.View;

/**
 * Click handler of the remove-ads card: asks the billing manager to buy ad removal.
 */
class StoreRestoreListener implements View.OnClickListener {

	final StoreMainActivity activity;
	StoreRestoreListener(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
	}
	
	@Override
	public void onClick(View v) {
        	activity.purchaseManager.purchaseRemoveAds(activity);
		
	}

}
