/*
 * An animation listener bound to a SoundChooserActivity. Start, repeat and end are all empty, so
 * attaching it has no effect on the animation.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class SoundChooserTitleListener implements Animation.AnimationListener {

    final SoundChooserActivity activity;

    SoundChooserTitleListener(SoundChooserActivity soundchooseractivity) {
        activity = soundchooseractivity;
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
