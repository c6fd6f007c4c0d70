package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;

class MainHideAnimationListener2 implements Animation.AnimationListener {
	final MainActivity activity;

	MainHideAnimationListener2(MainActivity mainactivity) {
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
