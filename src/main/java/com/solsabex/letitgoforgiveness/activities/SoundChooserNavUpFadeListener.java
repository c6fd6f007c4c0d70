/*
 * An animation listener bound to a SoundChooserActivity. All its callbacks do nothing, so the
 * animation runs and ends just as it would without a listener.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class SoundChooserNavUpFadeListener implements Animation.AnimationListener {

    final SoundChooserActivity activity;

    SoundChooserNavUpFadeListener(SoundChooserActivity soundchooseractivity) {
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
