package com.Music.VCPlayer;

class NowPlayingPollRunnable implements Runnable {
   final NowPlayingListTest activity;

   NowPlayingPollRunnable(NowPlayingListTest activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // needsRefresh is cleared after one adapter.notifyDataSetChanged() call, so each request is handled once.
      if(NowPlayingListTest.needsRefresh) {
         this.activity.adapter.notifyDataSetChanged();
         NowPlayingListTest.needsRefresh = false;
      }

      // Re-posts every 100 ms until the activity is marked destroyed.
      if(!this.activity.destroyed) {
         this.activity.handler.postDelayed(this, 100L);
      }

   }
}
