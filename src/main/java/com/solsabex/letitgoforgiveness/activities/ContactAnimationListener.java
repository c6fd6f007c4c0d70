/*
 * Marks the contact activity's exit animation as finished when an animation ends, then calls its
 * onBackPressed, so the back handling runs with exitAnimationFinished already true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class ContactAnimationListener implements Animation.AnimationListener {

    final ContactActivity activity;

    ContactAnimationListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.exitAnimationFinished = true;
        activity.onBackPressed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
