/*
 * Opens the full player screen in its watch mode, which shows the current track without replacing
 * the queue or restarting playback.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class OpenPlayerClickListener implements View.OnClickListener {
   final MainActivity activity;

   OpenPlayerClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       Intent intent = new Intent(activity.getApplicationContext(), PlayActivity.class);
       // PlayActivity receives "do" set to "watch".
       intent.putExtra("do", "watch");
       activity.startActivity(intent);
   }
}
