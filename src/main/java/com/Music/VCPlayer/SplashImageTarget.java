/*
 * Glide target for the splash logo. After the bitmap is set on the image view, it registers a
 * layout listener that starts the header animations once the logo has its size.
 */
package com.Music.VCPlayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SplashImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
	
	final SplashActivity activity;
	
	SplashImageTarget(SplashActivity splashActivity, ImageView imageView) {
		super(imageView);
		activity = splashActivity;
	}
	
	@Override
	protected void setResource(Bitmap resource)
	{
		super.setResource(resource);
		activity.logoView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderAnimationStarter(this));
	}
}
