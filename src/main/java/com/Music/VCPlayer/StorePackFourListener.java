/*
 * Opens the background pack browser for pack "4" alone. It passes the store's itemList holding
 * that one key with a fromStore flag, and sets the button label by whether ownedPackSkus already
 * holds "4".
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class StorePackFourListener implements View.OnClickListener {
	

	final StoreMainActivity activity;
	StorePackFourListener(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
		}
	public void onClick(View v) {
	
		
        	// itemList is shared by every pack listener, so it is cleared first so that only this
        	// pack is passed.
        	activity.itemList.clear();

        	activity.itemList.add("4");

        	Intent bgsIntentFour = new Intent(activity, BgsSelectionActivity.class);
    		bgsIntentFour.putStringArrayListExtra("bgPacksToView", activity.itemList);
            
        	bgsIntentFour.putExtra("fromStore", true);
        	
        	if (PlayerSettings.ownedPackSkus.contains("4"))
            {
            	bgsIntentFour.putExtra("buttonString", "set as background");
            }
            else
            {
            	bgsIntentFour.putExtra("buttonString", "Buy this pack");
            }
				
            activity.startActivity(bgsIntentFour);

        }
}
