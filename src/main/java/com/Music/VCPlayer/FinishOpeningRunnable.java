/*
 * Posted by SoundFileLoaderThread after a successful load, so that finishOpening() runs on the
 * handler's thread.
 */
package com.Music.VCPlayer;

class FinishOpeningRunnable implements Runnable {
    final SoundFileLoaderThread loader;

    FinishOpeningRunnable(SoundFileLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.activity.finishOpening();
    }
}
