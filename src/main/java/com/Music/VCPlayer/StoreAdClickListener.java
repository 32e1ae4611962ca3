package com.Music.VCPlayer;

import android.view.View;

/**
 * Click handler that asks the store helper to show an ad from the store activity.
 */
class StoreAdClickListener implements View.OnClickListener {
	
	final StoreMainActivity activity;
	StoreAdClickListener(StoreMainActivity storeMainActivity) {
		
		activity = storeMainActivity;
	}

	@Override
	public void onClick(View v)
	{
        	activity.purchaseManager.purchaseComboPack(activity);
		
	}
    
 

}
