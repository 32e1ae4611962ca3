/*
 * Toggles playback from MainActivity's play/pause button: it checks PlayHelperFunctions.isPlaying,
 * then sets the button's icon to the new state.
 */
package com.Music.VCPlayer;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
   final MainActivity activity;

   PlayPauseClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       if(PlayHelperFunctions.isPlaying) {
           PlayHelperFunctions.pause();
           activity.playPauseView.setPaused();
       } else {
           PlayHelperFunctions.resume();
           activity.playPauseView.setPlaying();
       }
   }
}
