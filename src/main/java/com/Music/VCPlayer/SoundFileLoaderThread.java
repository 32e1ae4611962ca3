/*
 * Background thread that decodes the editor's file into activity.soundFile and reports progress
 * through the given listener. When decoding ends it dismisses the progress dialog. It then either
 * posts FinishOpeningRunnable or finishes the activity if keepGoing was cleared. On an exception
 * it dismisses the dialog and posts the error text to infoText.
 */
package com.Music.VCPlayer;

import com.Music.VCPlayer.soundfile.ProgressListener;
import com.Music.VCPlayer.soundfile.SoundFile;

class SoundFileLoaderThread extends Thread {
    final RingdroidEditActivity activity;
    final ProgressListener listener;

    SoundFileLoaderThread(RingdroidEditActivity activity, ProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            System.out.println("Thread run");
            this.activity.soundFile = SoundFile.create(this.activity.filename, listener);
            System.out.println("Created sound file " + activity.soundFile);
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            // The view is updated through the activity's handler rather than from this thread.
            this.activity.handler.post(() -> activity.infoText.setText(e.toString()));
            return;
        }
        System.out.println("Thread done");
        this.activity.progressDialog.dismiss();
        // False here means the load was cancelled during decoding, through EditCancelListener.
        if (this.activity.keepGoing) {
            System.out.println("Finish opening " + activity.soundFile);
            this.activity.handler.post(new FinishOpeningRunnable(this));
        } else {
            this.activity.finish();
        }
    }
}
