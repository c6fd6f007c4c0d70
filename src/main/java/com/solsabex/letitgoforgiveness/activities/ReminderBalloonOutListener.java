/*
 * An animation listener holding a ReminderActivity. None of its three callbacks do anything, so
 * attaching it leaves the animation's outcome unchanged.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class ReminderBalloonOutListener implements Animation.AnimationListener {

    final ReminderActivity activity;

    ReminderBalloonOutListener(ReminderActivity reminderactivity) {
        activity = reminderactivity;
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
