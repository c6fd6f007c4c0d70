/*
 * Sets the activity's exitOnBack flag when an animation ends, then calls its onBackPressed, so the
 * back handling runs with exitOnBack already true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class LetItGoAnimationListener implements Animation.AnimationListener {

    final LetItGoForgivenessActivity activity;

    LetItGoAnimationListener(LetItGoForgivenessActivity letitgoforgivenessactivity) {
        activity = letitgoforgivenessactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.exitOnBack = true;
        activity.onBackPressed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
