package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * isAnimating is true for exactly the span of the overlay animation. The main button becomes
 * clickable again only when the animation ends.
 */
class OverlayAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;
	
	OverlayAnimationListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.overlayView.setVisibility(RelativeLayout.INVISIBLE);
		activity.overlayView.setFocusable(false);
		activity.onOverlayHidden();
		activity.isAnimating = false;
		activity.mainButton.setClickable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The hint is hidden as soon as the animation begins, not at its end.
		activity.hintView.setVisibility(RelativeLayout.INVISIBLE);
		activity.isAnimating = true;
	}

}
