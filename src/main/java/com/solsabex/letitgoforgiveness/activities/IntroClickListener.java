/*
 * Dismisses the intro overlay on click. It first commits isFirstTime as false to the "settings"
 * preferences and has the main activity bind its click listeners. It then fades the intro layout
 * to transparent over 500 ms with an accelerating curve. The layout, root and view fields are kept
 * so that IntroFadeListener can remove the intro view from the root and show the hints once the
 * fade ends.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class IntroClickListener implements View.OnClickListener {

    final MainActivity activity;
    final LinearLayout introLayout;
    final RelativeLayout rootLayout;
    final View introView;

    IntroClickListener(MainActivity mainActivity, LinearLayout introLayout, RelativeLayout rootLayout, View introView) {
        activity = mainActivity;
        this.introLayout = introLayout;
        this.rootLayout = rootLayout;
        this.introView = introView;
    }

    public void onClick(View view) {
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("isFirstTime", false).commit();
        activity.bindClickListeners();
        AnimationSet animationSet = new AnimationSet(true);
        // the scale animation is configured but never added to the set
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1F, 1.0f, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(500L);
        // Fill-after holds the layout at zero alpha between the end of the fade and the listener
        // removing the view, so it does not flash back to opaque.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(alphaAnimation);
        introLayout.startAnimation(animationSet);
        animationSet.setAnimationListener(new IntroFadeListener(this));
    }
}
