/*
 * Task completion listener for MainActivity that ignores the result, so a finished task triggers
 * nothing whether it succeeded or failed.
 */
package com.Music.VCPlayer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class NoOpCompleteListener implements OnCompleteListener {
   final MainActivity activity;

   NoOpCompleteListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onComplete(Task task) {
   }
}
