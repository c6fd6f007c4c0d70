/*
 * Ends the donate screen's exit sequence. When the balloon's return animation ends, it sets
 * exitAllowed and calls onBackPressed again, which then finishes the activity with no transition.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class DonateAnimationListener implements Animation.AnimationListener {
    final DonateActivity activity;

    DonateAnimationListener(DonateActivity donateactivity) {
        activity = donateactivity;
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
