/*
 * Opens the background pack browser for pack "3" alone. It passes the store's itemList holding
 * that one key with a fromStore flag, and sets the button label by whether ownedPackSkus already
 * holds "3".
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class StorePackThreeListener implements View.OnClickListener {

	final StoreMainActivity activity;
	StorePackThreeListener(StoreMainActivity storeMainActivity) {
		activity = storeMainActivity;
		}
	
	public void onClick(View v) {
	
	
        	// itemList is shared by every pack listener, so it is cleared first so that only this
        	// one pack is passed.
        	activity.itemList.clear();

        	activity.itemList.add("3");

        	Intent bgsIntentThree = new Intent(activity, BgsSelectionActivity.class);
    		bgsIntentThree.putStringArrayListExtra("bgPacksToView", activity.itemList);
            
        	bgsIntentThree.putExtra("fromStore", true);
        	
            
        	if (PlayerSettings.ownedPackSkus.contains("3"))
            {
            	bgsIntentThree.putExtra("buttonString", "set as background");
            }
            else
            {
            	bgsIntentThree.putExtra("buttonString", "Buy this pack");
            }
				
            activity.startActivity(bgsIntentThree);

        }
}
