/*
 * Opens the background pack browser for pack "1" alone. It passes the store's itemList holding
 * that one key with a fromStore flag, and sets the button label by whether ownedPackSkus already
 * holds "1".
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class StorePackOneListener implements View.OnClickListener {
	
	final StoreMainActivity activity;
	StorePackOneListener(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
		}

	public void onClick(View v) {
        	
        	// itemList is shared by every pack listener, so it is cleared first so that only this
        	// pack is passed.
        	activity.itemList.clear();

        	activity.itemList.add("1");

        	Intent bgsIntentOne = new Intent(activity, BgsSelectionActivity.class);
        	bgsIntentOne.putStringArrayListExtra("bgPacksToView", activity.itemList);
        	
        	bgsIntentOne.putExtra("fromStore", true);

            if (PlayerSettings.ownedPackSkus.contains("1"))
            {
        	bgsIntentOne.putExtra("buttonString", "set as background");
            }
            else
            {
            	bgsIntentOne.putExtra("buttonString", "Buy this pack");

            }
				
            activity.startActivity(bgsIntentOne);

    
        }
}
