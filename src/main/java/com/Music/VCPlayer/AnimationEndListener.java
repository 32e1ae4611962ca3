/*
 * Animator listener that reacts only to the end of the splash footer animation, when it opens the
 * main screen through the activity held by the starter's target; its other callbacks do nothing.
 */
package com.Music.VCPlayer;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
	
	final HeaderAnimationStarter starter;
	AnimationEndListener(HeaderAnimationStarter headerAnimationStarter) {
		
		
		super();
		starter = headerAnimationStarter;
	}

	@Override
	public void onAnimationStart(Animator arg0)
	{
	
		
	}

	@Override
	public void onAnimationEnd(Animator arg0)
	{

		MusicUtils.startMainActivity(starter.target.activity);

		
	}

	@Override
	public void onAnimationCancel(Animator arg0)
	{

	}

	@Override
	public void onAnimationRepeat(Animator arg0)
	{

	}
}
