/*
 * Sets the sound chooser activity's exitAllowed flag when an animation ends, then calls its
 * onBackPressed, so the back handling runs with the flag already true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class SoundChooserAnimationListener implements Animation.AnimationListener {

    final SoundChooserActivity activity;

    SoundChooserAnimationListener(SoundChooserActivity soundchooseractivity) {
        activity = soundchooseractivity;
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
