/*
 * Opens PlayListSelectionTest from the now-playing screen, passing the whole current queue of
 * track ids as the selectedIdList extra.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class PlaylistSelectClickListener implements View.OnClickListener {
   final NowPlayingListTest activity;

   PlaylistSelectClickListener(NowPlayingListTest activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(activity, PlayListSelectionTest.class);
      intent.putExtra("selectedIdList", PlaybackState.queue);
      this.activity.startActivity(intent);
   }
}
