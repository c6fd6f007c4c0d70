/*
 * Runs when the show animation ends. It reveals the green background, makes the message input
 * focusable, focusable in touch mode and clickable, and then asks the activity to show its
 * second-part hint.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;

class MainShowAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MainShowAnimationListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.greenBackground.setVisibility(View.VISIBLE);
        // Focusable and focusable-in-touch-mode are both set, since touch interaction needs the
        // second one for the field to take focus when tapped.
        activity.messageInput.setFocusable(true);
        activity.messageInput.setFocusableInTouchMode(true);
        activity.messageInput.setClickable(true);
        // The hint is shown last, after the input can already take focus.
        activity.showPartTwoHint();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
