/*
 * Recreates MainActivity whenever it runs, so a restart can be posted to run later.
 */
package com.Music.VCPlayer;

class RecreateRunnable implements Runnable {
   final MainActivity activity;

   RecreateRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.recreate();
   }
}
