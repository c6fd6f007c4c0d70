package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class MainHideViewsAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MainHideViewsAnimationListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayView.setVisibility(8);
        activity.overlayText.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
