package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.Animation;

class FadingViewHideListener implements Animation.AnimationListener
{

    final MainActivity activity;

    FadingViewHideListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // The view is taken out of layout after the fade, not just hidden.
        activity.messageInput.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
