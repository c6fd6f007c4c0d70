package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class MainHideViewsAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MainHideViewsAnimationListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.endMessageLayout.setVisibility(8);
        activity.endMessageFill.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
