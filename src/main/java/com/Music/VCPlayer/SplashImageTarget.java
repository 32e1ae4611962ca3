package com.Music.VCPlayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Glide target for the splash logo. The entrance animation waits until the bitmap is set and a
 * layout pass has run.
 */
class SplashImageTarget extends com.bumptech.glide.g.b.b {
	
	final SplashActivity activity;
	
	SplashImageTarget(SplashActivity splashActivity, ImageView imageView) {
		super(imageView);
		activity = splashActivity;
	}
	
	/**
	 * Forwards to the Bitmap overload.
	 */
	@Override
	protected void a(Object resource) {
		
		a((Bitmap) resource);
	}

	@Override
	protected void a(Bitmap resource)
	{
		super.a(resource);
		activity.logoView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderAnimationStarter(this));
	}
}
