// Stand-in for Google Mobile Ads' AdView (a service not served here): a plain banner box that,
// once asked to load, takes a banner's height (50dp) and tells its AdListener the ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Loads asynchronously, as the real one does: the listener set after this call hears of it. */
    public void loadAd(AdRequest request) {
        // The request is never read and no ad size or unit id is needed; the real AdView throws
        // without them.
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
        requestLayout();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
