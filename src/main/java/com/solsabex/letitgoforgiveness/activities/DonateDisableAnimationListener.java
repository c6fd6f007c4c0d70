/*
 * Runs when an animation ends and swaps two views. It hides the LinearLayout and its text, then
 * plays the same show animation on the RelativeLayout and its text. Last, it clears the activity's
 * donationsEnabled flag and calls its three disable methods. DonateEnableAnimationListener takes
 * the same kinds of arguments with the layout types reversed and undoes each of these steps.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DonateDisableAnimationListener implements Animation.AnimationListener {

    final DonateActivity activity;
    final LinearLayout hiddenLayout;
    final RelativeLayout shownLayout;
    final AnimationSet showAnimation;
    final TextView shownText;
    final TextView hiddenText;

    /**
     * Argument order matters: the LinearLayout and the second TextView are hidden, while the
     * RelativeLayout and the first TextView are shown.
     */
    DonateDisableAnimationListener(DonateActivity donateactivity, LinearLayout linearlayout, RelativeLayout relativelayout, AnimationSet animationset, TextView textview, TextView textview1) {
        activity = donateactivity;
        hiddenLayout = linearlayout;
        shownLayout = relativelayout;
        showAnimation = animationset;
        shownText = textview;
        hiddenText = textview1;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The hidden layout goes GONE, not INVISIBLE, so it gives up its space before the other
        // layout appears.
        hiddenLayout.setVisibility(View.GONE);
        shownLayout.startAnimation(showAnimation);
        shownLayout.setVisibility(View.VISIBLE);
        shownText.startAnimation(showAnimation);
        shownText.setVisibility(View.VISIBLE);
        hiddenText.setVisibility(View.GONE);
        // The view changes above only affect what is on screen; the flag and these three calls
        // move the activity itself into the disabled state for buttons, prices and labels.
        activity.donationsEnabled = false;
        activity.disableButtons();
        activity.disablePrices();
        activity.disableLabels();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
