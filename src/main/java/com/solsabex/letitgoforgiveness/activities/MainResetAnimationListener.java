/*
 * When its animation ends, this listener hides MainActivity's end message and calls resetBalloon
 * to restore the balloon. Start and repeat do nothing.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;

class MainResetAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	MainResetAnimationListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.endMessageText.setVisibility(View.INVISIBLE);
		activity.resetBalloon();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
