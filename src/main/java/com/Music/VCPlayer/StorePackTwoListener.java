/*
 * Opens the background pack browser for pack "2" alone. It passes the store's itemList holding
 * that one key with a fromStore flag, and sets the button label by whether ownedPackSkus already
 * holds "2".
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class StorePackTwoListener implements View.OnClickListener {
	
	final StoreMainActivity activity;
	StorePackTwoListener(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
		}

	public void onClick(View v) {
        	
		
		
        	// itemList is shared by every pack listener, so it is cleared first so that only this
        	// pack is passed.
        	activity.itemList.clear();

            activity.itemList.add("2");

        	Intent bgsIntentTwo = new Intent(activity, BgsSelectionActivity.class);
    		bgsIntentTwo.putStringArrayListExtra("bgPacksToView", activity.itemList);
        	
        	bgsIntentTwo.putExtra("fromStore", true);
            
        	if (PlayerSettings.ownedPackSkus.contains("2"))
            {
            	bgsIntentTwo.putExtra("buttonString", "set as background");
            }
            else
            {
            	bgsIntentTwo.putExtra("buttonString", "Buy this pack");
            }
				
            activity.startActivity(bgsIntentTwo);
        }
}
