/*
 * Sets the reminder activity's exitAllowed flag when an animation ends, then calls its
 * onBackPressed, so the back handling runs with exitAllowed already true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class ReminderAnimationListener implements Animation.AnimationListener {
    final ReminderActivity activity;

    ReminderAnimationListener(ReminderActivity reminderactivity) {
        activity = reminderactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.exitAllowed = true;
        activity.onBackPressed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
