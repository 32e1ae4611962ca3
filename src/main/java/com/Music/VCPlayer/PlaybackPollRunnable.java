package com.Music.VCPlayer;

class PlaybackPollRunnable implements Runnable {
   final MainActivity activity;

   PlaybackPollRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
       // nowPlayingChanged is cleared below, so the now-playing view and icon refresh once each time it
       // is set, not on every poll.
       if(MainActivity.nowPlayingChanged) {
           activity.updateNowPlaying();
           if(PlayHelperFunctions.isPlaying) {
               activity.playPauseView.setPlaying();
           } else {
               activity.playPauseView.setPaused();
           }
           MainActivity.nowPlayingChanged = false;
       }
       // Polls every 100 ms. Rescheduling stops once the activity is marked destroyed, so the loop
       // ends with it.
       if(!activity.destroyed){
           activity.delayHandler.postDelayed(this,100L);
       }
   }
}
