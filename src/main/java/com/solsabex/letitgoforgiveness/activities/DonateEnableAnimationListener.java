package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DonateEnableAnimationListener implements android.view.animation.Animation.AnimationListener {

    final DonateActivity activity;
    final RelativeLayout hiddenLayout;
    final LinearLayout shownLayout;
    final AnimationSet showAnimation;
    final TextView shownText;
    final TextView hiddenText;

    DonateEnableAnimationListener(DonateActivity donateactivity, RelativeLayout relativelayout, LinearLayout linearlayout, AnimationSet animationset, TextView textview, TextView textview1) {
        activity = donateactivity;
        hiddenLayout = relativelayout;
        shownLayout = linearlayout;
        showAnimation = animationset;
        shownText = textview;
        hiddenText = textview1;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hiddenLayout.setVisibility(8);
        shownLayout.startAnimation(showAnimation);
        shownLayout.setVisibility(0);
        shownText.startAnimation(showAnimation);
        shownText.setVisibility(0);
        hiddenText.setVisibility(8);
        activity.donationsEnabled = true;
        activity.enableButtons();
        activity.enablePrices();
        activity.enableLabels();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
