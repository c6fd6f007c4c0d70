/*
 * Runs when an animation ends and swaps two views. It hides the RelativeLayout and the second
 * text, then plays the same show animation on the LinearLayout and the first text. Unlike
 * DonateEnableAnimationListener, it changes only visibility and does not touch the activity's
 * donation flag, buttons, prices or labels.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DonateLayoutAnimationListener implements Animation.AnimationListener {

    final DonateActivity activity;
    final RelativeLayout hiddenLayout;
    final LinearLayout shownLayout;
    final AnimationSet showAnimation;
    final TextView shownText;
    final TextView hiddenText;

    DonateLayoutAnimationListener(DonateActivity donateactivity, RelativeLayout relativelayout, LinearLayout linearlayout, AnimationSet animationset, TextView textview, TextView textview1) {
        activity = donateactivity;
        hiddenLayout = relativelayout;
        shownLayout = linearlayout;
        showAnimation = animationset;
        shownText = textview;
        hiddenText = textview1;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE frees the hidden layout's space, so the shown layout takes its place.
        hiddenLayout.setVisibility(View.GONE);
        shownLayout.startAnimation(showAnimation);
        shownLayout.setVisibility(View.VISIBLE);
        shownText.startAnimation(showAnimation);
        shownText.setVisibility(View.VISIBLE);
        hiddenText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
