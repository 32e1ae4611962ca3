/*
 * Hooks the main screen's banner ad to its load results, so the banner is shown only after an ad
 * arrives and is removed from the layout when loading fails.
 */
package com.Music.VCPlayer;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Banner events of the main screen: the banner, hidden until then, shows once an ad has loaded.
 */
class AdListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;
    final AdView adView;

    AdListener(MainActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // GONE rather than INVISIBLE, so a failed banner takes no layout space.
        adView.setVisibility(View.GONE);
    }
}
