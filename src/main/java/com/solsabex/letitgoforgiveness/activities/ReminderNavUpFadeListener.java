/*
 * An animation listener holding a ReminderActivity. Its start, repeat and end callbacks are all
 * empty, so attaching it has no effect.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class ReminderNavUpFadeListener implements Animation.AnimationListener {

    final ReminderActivity activity;

    ReminderNavUpFadeListener(ReminderActivity reminderactivity) {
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
