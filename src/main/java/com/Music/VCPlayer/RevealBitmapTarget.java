/*
 * Glide target that sets the loaded bitmap on its view, then registers a RevealLayoutListener on
 * the activity's coverView so the circular reveal runs after the next layout pass.
 */
package com.Music.VCPlayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

class RevealBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final SongsUnderTest activity;

    RevealBitmapTarget(SongsUnderTest activity, ImageView target) {
        super(target);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap resource) {
        super.setResource(resource);
        activity.coverView.getViewTreeObserver().addOnGlobalLayoutListener(new RevealLayoutListener(this));
    }
}
