package com.Music.VCPlayer;

import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

class RevealLayoutListenerB implements ViewTreeObserver.OnGlobalLayoutListener {
    final RevealBitmapTargetB target;

    RevealLayoutListenerB(RevealBitmapTargetB target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the reveal runs once; otherwise every later layout would restart it.
        target.activity.coverView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // get the final radius for the clipping circle
        float finalRadius = (float) Math.hypot(target.activity.coverView.getWidth(), target.activity.coverView.getHeight());

        // create the animator for this view (the start radius is zero)
        io.codetail.animation.SupportAnimator anim = io.codetail.animation.ViewAnimationUtils.createCircularReveal(target.activity.coverView, 0, 0, 0, finalRadius);
        // The circle is centred on the top-left corner, so the radius must reach the far corner:
        // the diagonal, e.g. a 300x400 px view gives 500.
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The reveal takes 500 ms.
        anim.setDuration(500);
        anim.start();
    }
}
