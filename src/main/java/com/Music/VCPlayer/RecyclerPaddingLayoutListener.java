/*
 * On every layout pass, records the banner ad's height in NowPlayingListTest. Once that height is
 * above 0, it pads the bottom of the queue list by the same amount so the last rows can scroll
 * clear of the ad.
 */
package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdView;

class RecyclerPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final NowPlayingListTest activity;
   final AdView adView;
   final RecyclerView recyclerView;

   RecyclerPaddingLayoutListener(NowPlayingListTest activity, AdView adView, RecyclerView recyclerView) {
      this.activity = activity;
      this.adView = adView;
      this.recyclerView = recyclerView;
   }

   @Override
   public void onGlobalLayout() {
      this.activity.adHeight = this.adView.getHeight();
      if(this.activity.adHeight > 0) {
         this.recyclerView.setPadding(0, 0, 0, this.activity.adHeight);
      }

   }
}
