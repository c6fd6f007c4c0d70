/*
 * Sets the blog activity's finishing flag when an animation ends, then calls its onBackPressed, so
 * that back handling runs with the flag already true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.animation.Animation;

class BlogAnimationListener implements Animation.AnimationListener {

    final BlogActivity activity;

    BlogAnimationListener(BlogActivity blogactivity) {
        activity = blogactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finishing = true;
        activity.onBackPressed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
