package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

/**
 * Runs once the intro fade ends. It removes the intro view from the root layout and then shows the
 * first hint.
 */
class IntroFadeListener implements Animation.AnimationListener {

	final IntroClickListener clickListener;

	IntroFadeListener(IntroClickListener listener) {
		clickListener = listener;
	}
	
    public void onAnimationEnd(Animation animation) {
        clickListener.rootLayout.removeView(clickListener.introView);
        clickListener.activity.showHints();
    }

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
