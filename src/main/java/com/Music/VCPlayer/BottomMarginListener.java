/*
 * Once the button is laid out, gives the list a bottom margin of the button's height plus 32
 * pixels so its last rows stay above the button.
 */
package com.Music.VCPlayer;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

class  BottomMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final Button button;
	final PlaylistBackupRestoreSelectionActivity activity;
	
	BottomMarginListener(PlaylistBackupRestoreSelectionActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onGlobalLayout() {
			// Unregistered first so it runs only once, even though the margin change below lays
			// the view out again.
			button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			
		    // keep the list clear of the button once its height is known
		    int buttonHeight = button.getHeight();
		    if(buttonHeight > 0){
		    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (activity.recyclerView.getLayoutParams()); 
		    	// For example, a 120-pixel button gives a margin of 152.
		    	params.bottomMargin = buttonHeight + 32;
		    	activity.recyclerView.setLayoutParams(params);
		    }
	}

}
