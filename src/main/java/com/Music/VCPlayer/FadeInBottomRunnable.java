/*
 * Posted task that marks the editor's bottom fade view as shown and makes it fully opaque at once.
 */
package com.Music.VCPlayer;

class FadeInBottomRunnable implements Runnable {
    final RingdroidEditActivity activity;

    FadeInBottomRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.bottomFadedIn = true;
        this.activity.bottomFadeView.setAlpha(1.0f);
    }
}
