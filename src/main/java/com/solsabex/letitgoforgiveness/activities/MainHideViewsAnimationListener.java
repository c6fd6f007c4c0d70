/*
 * Runs when the hide animation ends. It sets the activity's end-message layout and its fill to
 * GONE, so both stop taking space and receiving touches until they are made visible again.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;

class MainHideViewsAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MainHideViewsAnimationListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.endMessageLayout.setVisibility(View.GONE);
        activity.endMessageFill.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
