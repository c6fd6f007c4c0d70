/*
 * Sets the background chooser activity's finishing flag when an animation ends, then calls its
 * onBackPressed, so the back handling runs after the flag is already true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class BackgroundChooserAnimationListener implements Animation.AnimationListener {
    final BackgroundChooserActivity activity;

    BackgroundChooserAnimationListener(BackgroundChooserActivity backgroundchooseractivity) {
        activity = backgroundchooseractivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finishing = true;
        activity.onBackPressed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
