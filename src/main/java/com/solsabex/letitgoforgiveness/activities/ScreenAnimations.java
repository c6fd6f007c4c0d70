package com.solsabex.letitgoforgiveness.activities;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * The entry and exit animations that the contact and donate screens share with their siblings:
 * fades that hold their end, and the balloon sliding out to the left and back.
 */
final class ScreenAnimations {

    private ScreenAnimations() {
    }

    static AnimationSet fade(float from, float to, long duration) {
        AlphaAnimation fade = new AlphaAnimation(from, to);
        fade.setDuration(duration);
        fade.setInterpolator(to > from ? new AccelerateInterpolator() : new DecelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fade);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    static void slideBalloonOut(View balloon) {
        slideBalloon(balloon, 0, -150, 1, 0, 1000, 700, null);
    }

    /**
     * The last exit animation: the listener learns when the balloon is back.
     */
    static void slideBalloonIn(View balloon, Animation.AnimationListener listener) {
        slideBalloon(balloon, -150, 0, 0, 1, 700, 600, listener);
    }

    private static void slideBalloon(View balloon, float fromX, float toX, float fromAlpha, float toAlpha,
            long slideDuration, long fadeDuration, Animation.AnimationListener listener) {
        TranslateAnimation translate = new TranslateAnimation(fromX, toX, 0, 0);
        translate.setDuration(slideDuration);
        AlphaAnimation fade = new AlphaAnimation(fromAlpha, toAlpha);
        fade.setDuration(fadeDuration);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(translate);
        animationSet.addAnimation(fade);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(listener);
        balloon.startAnimation(animationSet);
    }
}
