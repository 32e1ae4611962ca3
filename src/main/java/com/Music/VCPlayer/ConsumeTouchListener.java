/*
 * Touch listener that returns true for every event, so touches stop at the view it is set on and
 * never reach views below.
 */
package com.Music.VCPlayer;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
   final MainActivity activity;

   ConsumeTouchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
      return true;
   }
}
