/*
 * Posted task that marks the editor's top fade view as shown and makes it fully opaque at once.
 */
package com.Music.VCPlayer;

class FadeInTopRunnable implements Runnable {
    final RingdroidEditActivity activity;

    FadeInTopRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.topFadedIn = true;
        this.activity.topFadeView.setAlpha(1.0f);
    }
}
