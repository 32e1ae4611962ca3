/*
 * Shuffle button handler that plays MainActivity.sessionList from index 0 through
 * MusicUtils.playTracks, then logs a custom analytics event. Any error from the logging is only
 * printed.
 */
package com.Music.VCPlayer;

import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class ShuffleFabClickListener implements View.OnClickListener {
   final MainActivity activity;

   ShuffleFabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       MusicUtils.playTracks(activity, MainActivity.sessionList, 0, true);
       try {
           Answers.getInstance().logCustom(new CustomEvent("FAB Shuffle"));
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
}
