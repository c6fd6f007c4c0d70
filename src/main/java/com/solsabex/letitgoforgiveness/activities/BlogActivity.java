/*
 * Lists five content sections whose taps open LetItGoForgivenessActivity with an int extra "url"
 * from 0 to 4, over the background named under "BG_IMG_NAME" in the "settings" preferences.
 * onCreate starts the entry fades and balloon float, loads the background, applies the Nobile
 * font, and wires the sections to this activity and nav up to a BlogClickListener. Back plays the
 * exit animations first and finishes only once finishing is true. Music follows resume and pause,
 * and the analytics session follows start and stop.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.MusicController;
import com.solsabex.letitgoforgiveness.receivers.SampleAlarmReceiver;

/**
 * Serves as the click listener for the five section layouts only; nav up has its own listener.
 */
public class BlogActivity extends Activity implements View.OnClickListener {
    private int defaultBackground = R.drawable.bg_1;
    /**
     * Starts at bg_1's id, so refreshBackground sets the image only when the stored name resolves
     * to a different id. With bg_1 stored, the view keeps the image from the layout.
     */
    private int selectedBackground = defaultBackground;
	/**
	 * Read by onBackPressed: while false, back only starts the exit animations.
	 */
	boolean finishing = false;
    private ImageView balloonView;
    private Typeface typeface;
    SampleAlarmReceiver alarmReceiver = new SampleAlarmReceiver();
    private boolean analyticsEnabled = true;
    /**
     * Cleared in onResume, which always precedes onPause, so the music stop there runs on every
     * pause.
     */
    private boolean firstLaunch = true;

    /**
     * open selected page in Let it go forgiveness
     *
     * @param index array index to pass as intent extra info
     */
    private void openPage(int index) {
        Intent intent = new Intent(this, LetItGoForgivenessActivity.class);
        // The index travels as an int extra named "url"; what each number opens is decided by the
        // receiving activity.
        intent.putExtra("url", index);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * apply typeface to blog text
     */
    private void applyTypeface() {
        typeface = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
        TextView heading = (TextView) findViewById(R.id.title);
        heading.setTypeface(typeface);
        // Each id must be a TextView in activity_blog, or findViewById returns null and
        // setTypeface throws.
        int[] map = new int[]{
                R.id.tv_blog_header,
                R.id.tv_blog_tips,
                R.id.tv_blog_stories,
                R.id.tv_blog_quotes,
                R.id.tv_blog_mm
        };
        for (int i = 0; i < map.length; i++) {
            TextView textView = (TextView) findViewById(map[i]);
            textView.setTypeface(typeface);
        }
    }

    /**
     * bind click handlers to sections
     */
    private void bindSectionClicks() {
        // This order differs from the indices in onClick, where tips is 1, quotes 2 and stories 3.
        int[] map = new int[]{
                R.id.ll_blog_header,
                R.id.ll_blog_tips,
                R.id.ll_blog_stories,
                R.id.ll_blog_quotes,
                R.id.ll_blog_mm
        };
        for (int i = 0; i < map.length; i++) {
            LinearLayout linearLayout = (LinearLayout) findViewById(map[i]);
            linearLayout.setOnClickListener(this);
        }
    }

    /**
     * fade in the nav up button
     */
    private void fadeInNavUp() {
        ImageView navUp = (ImageView) findViewById(R.id.iv_nav_up);
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        navUp.startAnimation(animset);
    }

    /**
     * fade out the nav up button
     */
    private void fadeOutNavUp() {
        ImageView navUp = (ImageView) findViewById(R.id.iv_nav_up);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        animset.setFillAfter(true);
        // Only here is a listener tied to the nav-up fade-out; it is handed this activity.
        NavFadeOutListener listener = new NavFadeOutListener(this);
        animset.setAnimationListener(listener);
        navUp.startAnimation(animset);
    }

    /**
     * fade in the ScrollView
     */
    private void fadeInScroll() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_blog);
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        scrollView.startAnimation(animset);
    }

    /**
     * fade out the ScrollView
     */
    private void fadeOutScroll() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_blog);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        // Keeps the list transparent after the fade instead of letting it reappear.
        animset.setFillAfter(true);
        scrollView.startAnimation(animset);
    }

    /**
     * refresh background
     */
    private void refreshBackground() {
        // background
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // background image
        ImageView iv = (ImageView) findViewById(R.id.bg);
        // A name with no drawable resolves to 0, which differs from the starting id, so
        // getDrawable(0) would throw. The stored name must therefore be a real drawable.
        int bgImgId = getResources().getIdentifier(prefs.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
        // Skips the reload when the id is unchanged, which on a fresh activity happens only for
        // bg_1.
        if (selectedBackground != bgImgId) {
            // Set a new background Image
            selectedBackground = bgImgId;
            Drawable d = getResources().getDrawable(selectedBackground);
            iv.setImageDrawable(d);
        }
    }

    /**
     * combine all animations to run on ui creation
     */
    private void startEntryAnimations() {
        // All three animations start together, and none waits for another.
        fadeInScroll();
        fadeInNavUp();
        floatBalloonAway();
    }

    /**
     * combine all animations to run on ui exit
     */
    private void runExitAnimations() {
        fadeOutScroll();
        fadeOutNavUp();
        floatBalloonIn();
    }

    /**
     * animation to slide the balloon to left and out of view
     */
    public void floatBalloonAway() {
        // float left
        Animation anim = new TranslateAnimation(0, -150, 0, 0);
        // The balloon travels 150 px left over 1000 ms but is fully faded at 700 ms.
        anim.setDuration(1000);

        Animation fade = new AlphaAnimation(1, 0);
        fade.setDuration(700);

        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        // Holds the balloon hidden at -150 px, the offset floatBalloonIn begins from.
        animset.setFillAfter(true);
        BlogBalloonOutListener listener = new BlogBalloonOutListener(this);
        animset.setAnimationListener(listener);
        balloonView.startAnimation(animset);
    }

    /**
     * animation to slide the balloon from left to right
     */
    public void floatBalloonIn() {
        // Returns from -150 px in 700 ms, with the fade done at 600 ms.
        Animation anim = new TranslateAnimation(-150, 0, 0, 0);
        anim.setDuration(700);

        Animation fade = new AlphaAnimation(0, 1);
        fade.setDuration(600);

        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        animset.setFillAfter(true);
        // The listener is handed this activity and is tied to the balloon's return.
        BlogAnimationListener listener = new BlogAnimationListener(this);
        animset.setAnimationListener(listener);
        balloonView.startAnimation(animset);
    }

    /**
     * intercept back press to play animation first
     */
    @Override
    public void onBackPressed() {
        // With finishing false, back only runs the exit animations and the activity stays.
        if (finishing) {
            super.onBackPressed();
            // 0, 0 suppresses the window transition after the exit animations.
            overridePendingTransition(0, 0);
        } else {
            runExitAnimations();
        }
    }

    /**
     * onClick method
     */
    public void onClick(View v) {
        // Ids with no case fall through with no action; nav up never arrives here because it has
        // its own listener.
        switch (v.getId()) {
            case R.id.ll_blog_header:
                openPage(0);
                break;
            case R.id.ll_blog_stories:
                // Stories maps to index 3 even though it is third in the layout id lists.
                openPage(3);
                break;
            case R.id.ll_blog_tips:
                openPage(1);
                break;
            case R.id.ll_blog_quotes:
                openPage(2);
                break;
            case R.id.ll_blog_mm:
                openPage(4);
                break;
        }
    }

    /**
     * on create
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before startEntryAnimations and refreshBackground look up their
        // views.
        setContentView(R.layout.activity_blog);
        // balloon
        balloonView = (ImageView) findViewById(R.id.balloon);
        // run animations
        startEntryAnimations();
        // refresh background
        refreshBackground();
        // back button
        ImageView ivNavUp = (ImageView) findViewById(R.id.iv_nav_up);
        // Nav up goes to BlogClickListener rather than this, so onClick never sees its id.
        ivNavUp.setOnClickListener(new BlogClickListener(this));
        // set typeface
        applyTypeface();
        // bind section clicks
        bindSectionClicks();
    }

    /**
     * on activity pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!firstLaunch) {
            // Stops the music on each pause, since onResume has already cleared firstLaunch.
            MusicController.stop();
        }
    }

    /**
     * on activity resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        firstLaunch = false;
        // start MusicController
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Music plays only when "sound" is true; a missing key counts as false.
        if (prefs.getBoolean("sound", false)) {
            MusicController.play(this);
        }
    }

    /**
     * on start, start the analytics session
     */
    @Override
    public void onStart() {
        super.onStart();
        if (analyticsEnabled) {
            // Paired with activityStop in onStop, so each visible period of the screen forms one
            // session.
            EasyTracker.getInstance(this).activityStart(this);
        }
    }// end onStart()

    /**
     * on stop, stop the analytics session
     */
    @Override
    public void onStop() {
        super.onStop();
        if (analyticsEnabled) {
            EasyTracker.getInstance(this).activityStop(this);
        }
    }// end onStop()
}
