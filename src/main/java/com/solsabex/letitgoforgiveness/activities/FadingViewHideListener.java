package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class FadingViewHideListener implements android.view.animation.Animation.AnimationListener
{

    final MainActivity activity;

    FadingViewHideListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // 8 is the value of View.GONE, so the view is taken out of layout after the fade, not just
        // hidden.
        activity.messageInput.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
