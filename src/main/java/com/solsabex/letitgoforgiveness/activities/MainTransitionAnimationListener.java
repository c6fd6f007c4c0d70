/*
 * Clears the message input as soon as the transition animation starts. When the animation ends, it
 * has the activity show its end message.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class MainTransitionAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	MainTransitionAnimationListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showEndMessage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.messageInput.setText("");
	}
}
