package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * isSwiping is true for exactly the span of the tutorial bubble's fade-out. The balloon becomes
 * clickable again only when the fade ends.
 */
class OverlayAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;
	
	OverlayAnimationListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.tutorialLayout.setVisibility(RelativeLayout.INVISIBLE);
		activity.tutorialLayout.setFocusable(false);
		activity.showPartThreeHint();
		activity.isSwiping = false;
		activity.balloonImage.setClickable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The green background is hidden as soon as the animation begins, not at its end.
		activity.greenBackground.setVisibility(RelativeLayout.INVISIBLE);
		activity.isSwiping = true;
	}

}
