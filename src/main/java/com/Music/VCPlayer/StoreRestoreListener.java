package com.Music.VCPlayer;

import android.view.View;

/**
 * Click handler that asks the store helper to restore earlier purchases.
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
