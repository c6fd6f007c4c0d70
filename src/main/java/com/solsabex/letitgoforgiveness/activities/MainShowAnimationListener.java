package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class MainShowAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MainShowAnimationListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.inputContainer.setVisibility(0);
        activity.inputText.setFocusable(true);
        activity.inputText.setFocusableInTouchMode(true);
        activity.inputText.setClickable(true);
        activity.onInputShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
