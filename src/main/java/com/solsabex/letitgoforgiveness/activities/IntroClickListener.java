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

    IntroClickListener(MainActivity mainactivity, LinearLayout linearlayout, RelativeLayout relativelayout, View view) {
        activity = mainactivity;
        introLayout = linearlayout;
        rootLayout = relativelayout;
        introView = view;
    }

    public void onClick(View view) {
        // The flag is committed before the fade, so it is stored even if the animation never
        // finishes.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("isFirstTime", false).commit();
        activity.bindClickListeners();
        AnimationSet animationset = new AnimationSet(true);
        // the scale animation is configured but never added to the set
        ScaleAnimation scaleanimation = new ScaleAnimation(1.0f, 1.1F, 1.0f, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleanimation.setDuration(500L);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setDuration(500L);
        // fillAfter holds the intro at alpha 0 over 500 ms until IntroFadeListener removes it. The
        // set's accelerate interpolator applies to the fade.
        animationset.setFillAfter(true);
        animationset.setInterpolator(new AccelerateInterpolator());
        animationset.addAnimation(alphaanimation);
        introLayout.startAnimation(animationset);
        animationset.setAnimationListener(new IntroFadeListener(this));
    }
}
