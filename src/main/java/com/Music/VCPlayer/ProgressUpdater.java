package com.Music.VCPlayer;

import com.Music.VCPlayer.soundfile.ProgressListener;

/**
 * Receives progress while the editor's sound file loads, updates the dialog at a limited rate and
 * passes the editor's cancel flag back to the caller.
 */
class ProgressUpdater implements ProgressListener {
    final RingdroidEditActivity activity;

    ProgressUpdater(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // Updates at most once every 100 ms; for example, a max of 100 and a fraction of 0.42 set
        // the bar to 42.
        if (now - this.activity.lastProgressUpdate > 100) {
            this.activity.progressDialog.setProgress((int) (this.activity.progressDialog.getMax() * fractionComplete));
            this.activity.lastProgressUpdate = now;
        }
        // Returns the keepGoing flag, which EditCancelListener clears when the user cancels.
        return this.activity.keepGoing;
    }
}
