/*
 * Runs on every layout pass of the banner ad, and once the ad has a height it stores that height
 * in MainActivity, pads the bottom of the pager and lifts the shuffle button so the ad covers
 * neither.
 */
package com.Music.VCPlayer;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdView;

class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final MainActivity activity;
   final AdView adView;

   AdLayoutListener(MainActivity activity, AdView adView) {
      this.activity = activity;
      this.adView = adView;
   }

   @Override
   public void onGlobalLayout() {
       activity.adHeight = adView.getHeight();
       // The height is 0 until the ad has been laid out, and nothing changes before then.
       if(activity.adHeight>0){
            activity.viewPager.setPadding(0,0,0, activity.adHeight);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) activity.fabButton.getLayoutParams();
            // The margin is in pixels, putting the button 24 pixels above the ad.
            marginParams.bottomMargin = activity.adHeight + 24;
       }
   }
}
