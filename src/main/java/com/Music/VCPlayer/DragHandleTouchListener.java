/*
 * Touch listener for a queue row's drag handle that passes the row's holder to the adapter's
 * dragListener when the handle is pressed, since 0 is MotionEvent.ACTION_DOWN.
 */
package com.Music.VCPlayer;

import android.view.MotionEvent;
import android.view.View;

class DragHandleTouchListener implements View.OnTouchListener {
   final NowPlayingAdapter adapter;
   final TrackViewHolder holder;

   DragHandleTouchListener(NowPlayingAdapter adapter, TrackViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // Start dragging as soon as the handle is pressed down
      if(android.support.v4.view.MotionEventCompat.getActionMasked(event) == 0) {
        this.adapter.dragListener.onViewHolderBound(this.holder);
      }

      // Returning false leaves the event unconsumed, so the view still receives it.
      return false;
   }
}
