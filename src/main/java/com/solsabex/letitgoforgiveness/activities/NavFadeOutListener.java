/*
 * An animation listener holding a BlogActivity. Its start, repeat and end callbacks are empty, so
 * the animation behaves as if no listener were set.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class NavFadeOutListener implements Animation.AnimationListener {

    final BlogActivity activity;

    NavFadeOutListener(BlogActivity blogactivity) {
        activity = blogactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
