/*
 * An animation listener bound to a BackgroundChooserActivity. Its three callbacks are empty, so
 * attaching it leaves the animation's course and end unchanged.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class TitleSlideListener implements Animation.AnimationListener {

    final BackgroundChooserActivity activity;

    TitleSlideListener(BackgroundChooserActivity backgroundchooseractivity) {
        activity = backgroundchooseractivity;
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
