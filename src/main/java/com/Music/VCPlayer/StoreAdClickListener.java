package com.Music.VCPlayer;

import android.view.View;

/**
 * Click handler of the combo card: asks the billing manager to buy the combo pack.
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
