/*
 * Runs the splash intro once the logo view has been laid out. The title fades in, then the logo
 * and the footer slide to the horizontal centre and fade in, and the footer's end listener opens
 * the main screen.
 */
package com.Music.VCPlayer;

import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

class HeaderAnimationStarter implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final SplashImageTarget target;
	HeaderAnimationStarter(SplashImageTarget splashImageTarget) {
		
		
		super();
		target = splashImageTarget;
	}

	@Override
	public void onGlobalLayout()
	{
		// The listener is removed first so that later layout passes do not restart the animations;
		// the widths read below are valid only after layout.
		target.activity.logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		target.activity.titleView.animate().alpha(1.0f).setDuration(600).setStartDelay(350).setInterpolator(new OvershootInterpolator());
		// Centre x is half the screen width minus half the view width, with integer halving of the
		// width; a screenWidth of 1080 and a 201 px logo give 540.0 - 100 = 440.0.
		target.activity.logoView.animate().x(target.activity.screenWidth / 2.0f - target.activity.logoView.getWidth() / 2).
		alpha(1.0f).setDuration(500).setStartDelay(700).setInterpolator(new OvershootInterpolator());
		
		target.activity.footerView.animate().x(target.activity.screenWidth / 2.0f - target.activity.footerView.getWidth() / 2).
		alpha(1.0f).setDuration(500).setStartDelay(800).setInterpolator(new OvershootInterpolator()).
		setListener(new AnimationEndListener(this));
	}
}
