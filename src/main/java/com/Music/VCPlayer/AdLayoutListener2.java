/*
 * Records the ad banner's height in activity.adHeight on each layout pass and, once the banner has
 * a size, pushes the list and floating button above it.
 */
package com.Music.VCPlayer;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdView;

class AdLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdView adView;
    final SongsUnderTest activity;

    AdLayoutListener2(SongsUnderTest activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onGlobalLayout() {
        // Check if the height of the ad banner is available
        activity.adHeight = adView.getHeight();

        if (activity.adHeight > 0) {

            // For a 150 px banner the list gets bottom padding 150 and the button a bottom margin
            // of 150 + 24 = 174.
            activity.listView.setPadding(0, 0, 0, activity.adHeight);
            ((ViewGroup.MarginLayoutParams) activity.fab.getLayoutParams()).bottomMargin = activity.adHeight + 24;
        }
    }
}
