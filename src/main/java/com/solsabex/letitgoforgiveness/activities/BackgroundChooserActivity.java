/*
 * Shows a strip of twelve thumbnails over the current background. Tapping one writes its drawable
 * name to the "settings" preferences under "BG_IMG_NAME", reloads the full-size background from
 * that name and logs an analytics event. onCreate builds the strip and gives each thumbnail the
 * view id 1 to 12, so onClick can map the id straight to a name. While BackgroundLockManager
 * reports locked, every item but the first shows a lock icon, and taps on those items open
 * DonateActivity instead. Back and nav up play the exit animations first, and the activity leaves
 * only once finishing is true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;
import com.solsabex.letitgoforgiveness.util.MusicController;

/**
 * Screen for picking one of twelve backgrounds. The choice is stored as a drawable name under
 * "BG_IMG_NAME" in the "settings" preferences, so other screens can read it back.
 */
public class BackgroundChooserActivity extends Activity implements View.OnClickListener {
    /**
     * The activity itself, used in onCreate to fetch the layout inflater service.
     */
    private Context context = this;
    private ImageView backgroundView;
    private int defaultBackground = R.drawable.bg_1;
    /**
     * Holds the resource id of the full-size image. It starts at bg_1 and every
     * loadSavedBackground call overwrites it.
     */
    private int selectedBackground = defaultBackground;
    private LayoutInflater inflater;
    /**
     * Package-private gate read by onBackPressed. While it is false, a back press only starts the
     * exit animations; once it is true, the activity really finishes.
     */
    boolean finishing = false;
    private float density = 1.0f;
    private double defaultScale = 0.75f;
    private RelativeLayout imagePicker;
    private ImageView balloonView;
    private TextView titleView;
    /**
     * Index i becomes view id i + 1 in onCreate and the name bg_(i+1) in onClick, so this order
     * must match the bg_N names. For example, index 4 (bg_5_small) gets id 5 and stores bg_5.
     */
    private Integer[] thumbnails = {
            R.drawable.bg_1_small,
            R.drawable.bg_2_small,
            R.drawable.bg_3_small,
            R.drawable.bg_4_small,
            R.drawable.bg_5_small,
            R.drawable.bg_6_small,
            R.drawable.bg_7_small,
            R.drawable.bg_8_small,
            R.drawable.bg_9_small,
            R.drawable.bg_10_small,
            R.drawable.bg_11_small,
            R.drawable.bg_12_small
    };
    /**
     * Opened in onCreate on the "settings" file; it must be set before loadSavedBackground first
     * runs.
     */
    private SharedPreferences preferences;

    /**
     * isLocked is called both when the strip is built and again on every click.
     */
    private BackgroundLockManager lockManager;
    /**
     * Gates every EasyTracker call in this class; when it is false, no events or sessions are
     * sent.
     */
    private boolean analyticsEnabled = true;
    /**
     * Cleared by onResume and checked by onPause before stopping the music.
     */
    private boolean firstLaunch = true;

    /**
     * track selected item analytics
     */
    private void trackSelection(int selection) {
        if (analyticsEnabled) {
            // The label carries the 1-based number, so selection 7 sends "bg 7" under category
            // ui_action and action background_changed, with no value.
            EasyTracker.getInstance(this)
                    .send(MapBuilder.createEvent(
                            "ui_action",
                            "background_changed",
                            "bg " + selection,
                            null)
                            .build()
                    );
        }
    }

    /**
     * load saved background image to ImageView from preference
     */
    private void loadSavedBackground() {
        // The stored name is looked up, as ids change between builds. Unsaved, this falls back to bg_1.
        selectedBackground = getResources().getIdentifier(preferences.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
        // getIdentifier returns 0 for a name with no matching drawable, and getDrawable(0) throws,
        // so the stored string must name an existing drawable.
        backgroundView.setImageDrawable(getResources().getDrawable(selectedBackground));
    }

    /**
     * combine all animations to run on ui creation
     */
    private void startEntryAnimations() {
        // All four animations start in the same frame; this method does not wait for any of them
        // to end.
        floatBalloonAway();
        slideTitleIn();
        slidePickerIn();
        fadeInNavUp();
    }

    /**
     * animation to fade in the nav up image button
     */
    private void fadeInNavUp() {
        ImageView navUp = (ImageView) findViewById(R.id.iv_nav_up);
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        // AnimationSet(false) lets the child keep its own accelerating interpolator. With no
        // fillAfter, the button rests at its normal full opacity afterwards.
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        navUp.startAnimation(animset);
    }

    /**
     * animation to fade out the nav up image button
     */
    private void fadeOutNavUp() {
        ImageView navUp = (ImageView) findViewById(R.id.iv_nav_up);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        // fillAfter keeps the button at alpha 0 once the fade ends; without it, the button would
        // snap back to visible.
        animset.setFillAfter(true);
        navUp.startAnimation(animset);
    }

    /**
     * animation to slide the background chooser title from left to center
     */
    private void slideTitleIn() {
        Display display = getScreenDisplay();
        // Starts 60% of the screen width left of its layout spot and ends at its normal position.
        // On a 1080 px wide display, that is a start at -648 px.
        Animation anim = new TranslateAnimation(
                (float) -(.60 * display.getWidth()),
                0,
                0,
                0);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        Animation fade = new AlphaAnimation(0, 1);
        fade.setDuration(1000);
        fade.setInterpolator(new AccelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        // The listener is handed this activity and is attached to the title's entry set only.
        TitleSlideListener listener = new TitleSlideListener(this);
        animset.setAnimationListener(listener);
        titleView.startAnimation(animset);
    }

    /**
     * animation to slide the background chooser title from center to left
     */
    private void slideTitleOut() {
        Display display = getScreenDisplay();
        Animation anim = new TranslateAnimation(
                0,
                (float) -(.60 * display.getWidth()),
                0,
                0);
        anim.setDuration(1000);
        Animation fade = new AlphaAnimation(1, 0);
        fade.setDuration(1000);
        // true makes the set's decelerate interpolator drive both children, unlike the entry set,
        // where each child brings its own.
        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        // Holds the title off to the left and fully transparent after the slide, instead of
        // letting it reappear in place.
        animset.setFillAfter(true);
        titleView.startAnimation(animset);
    }

    /**
     * animation to slide the background chooser thumbnails from left to center
     */
    private void slidePickerIn() {
        Display display = getScreenDisplay();
        // Starts a full screen width to the left, so the picker is wholly off-screen before it
        // slides in.
        Animation anim = new TranslateAnimation(
                -display.getWidth(),
                0,
                0,
                0);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        Animation fade = new AlphaAnimation(0, 1);
        fade.setDuration(1000);
        fade.setInterpolator(new AccelerateInterpolator());
        AnimationSet animset = new AnimationSet(false);
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        imagePicker.startAnimation(animset);
    }

    /**
     * animation to slide the background chooser thumbnails from center to left
     */
    private void slidePickerOut() {
        Display display = getScreenDisplay();
        Animation anim = new TranslateAnimation(
                0,
                -display.getWidth(),
                0,
                0);
        anim.setDuration(1000);
        Animation fade = new AlphaAnimation(1, 0);
        fade.setDuration(1000);
        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        animset.setFillAfter(true);
        imagePicker.startAnimation(animset);
    }

    /**
     * get the default display
     */
    private Display getScreenDisplay() {
        // Display.getWidth is in pixels, and the slide distances use it directly as pixel offsets.
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * navigate to donate activity
     */
    private void openDonate() {
        Intent donate = new Intent(this, DonateActivity.class);
        startActivity(donate);
        // The fade resources replace the default window transition into the donate screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * combine all animations to run on ui exit
     */
    private void runExitAnimations() {
        // Reverses startEntryAnimations: picker and title leave, the balloon returns and nav up
        // fades, all starting together.
        slidePickerOut();
        slideTitleOut();
        floatBalloonIn();
        fadeOutNavUp();
    }

    /**
     * animation to slide the balloon to left and out of view
     */
    public void floatBalloonAway() {
        // float left
        Animation anim = new TranslateAnimation(0, -150, 0, 0);
        // The balloon moves 150 px left over 1000 ms while its fade ends at 700 ms, so it is
        // invisible for the last 300 ms of travel.
        anim.setDuration(1000);

        Animation fade = new AlphaAnimation(1, 0);
        fade.setDuration(700);

        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        // fillAfter keeps the balloon hidden at -150 px, the offset floatBalloonIn starts from.
        animset.setFillAfter(true);
        BalloonFloatOutListener listener = new BalloonFloatOutListener(this);
        animset.setAnimationListener(listener);
        balloonView.startAnimation(animset);
    }

    /**
     * animation to slide the balloon from left to right
     */
    public void floatBalloonIn() {
        // Mirrors floatBalloonAway from the -150 px where that left the balloon, finishing in 700
        // ms, with the fade done at 600 ms.
        Animation anim = new TranslateAnimation(-150, 0, 0, 0);
        anim.setDuration(700);

        Animation fade = new AlphaAnimation(0, 1);
        fade.setDuration(600);

        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addAnimation(anim);
        animset.addAnimation(fade);
        animset.setFillAfter(true);
        // Tied to the balloon's return, which at 700 ms is the shortest of the exit animations;
        // the listener gets this activity.
        BackgroundChooserAnimationListener listener = new BackgroundChooserAnimationListener(this);
        animset.setAnimationListener(listener);
        balloonView.startAnimation(animset);
    }

    /**
     * intercept back press to play animation first
     */
    @Override
    public void onBackPressed() {
        // With finishing false, back only starts the exit animations and the activity stays open.
        if (finishing) {
            super.onBackPressed();
            // 0, 0 turns off the window transition, so the exit animations already played are the
            // only visible effect.
            overridePendingTransition(0, 0);
        } else {
            runExitAnimations();
        }
    }

    /**
     * onClick method
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Id 1, the first thumbnail, is applied before the lock check, so bg_1 can be chosen
            // even while locked.
            case 1:
                preferences.edit().putString("BG_IMG_NAME", "bg_1").commit();
                loadSavedBackground();
                trackSelection(1);
                break;
            case R.id.iv_nav_up:
                // Clearing finishing forces onBackPressed down its exit-animation path rather than
                // an immediate finish.
                finishing = false;
                onBackPressed();
                break;
            default:
                break;
        }

        // while locked, any view other than the first background and nav up opens the donate page
        if (lockManager.isLocked() && v.getId() != 1 && v.getId() != R.id.iv_nav_up) {
            // The title and full-background views also reach this, since they share this listener
            // but have ids outside 1 to 12.
            openDonate();
        } else {
            // Reached when unlocked, or for id 1 and nav up, which match no case here and do
            // nothing more.
            switch (v.getId()) {
                case 2:
                    // commit writes synchronously, so the name is stored before
                    // loadSavedBackground reads it back.
                    preferences.edit().putString("BG_IMG_NAME", "bg_2").commit();
                    loadSavedBackground();
                    // The tracked number equals the view id and the N in bg_N.
                    trackSelection(2);
                    break;
                case 3:
                    preferences.edit().putString("BG_IMG_NAME", "bg_3").commit();
                    loadSavedBackground();
                    trackSelection(3);
                    break;
                case 4:
                    preferences.edit().putString("BG_IMG_NAME", "bg_4").commit();
                    loadSavedBackground();
                    trackSelection(4);
                    break;
                case 5:
                    preferences.edit().putString("BG_IMG_NAME", "bg_5").commit();
                    loadSavedBackground();
                    trackSelection(5);
                    break;
                case 6:
                    preferences.edit().putString("BG_IMG_NAME", "bg_6").commit();
                    loadSavedBackground();
                    trackSelection(6);
                    break;
                case 7:
                    preferences.edit().putString("BG_IMG_NAME", "bg_7").commit();
                    loadSavedBackground();
                    trackSelection(7);
                    break;
                case 8:
                    preferences.edit().putString("BG_IMG_NAME", "bg_8").commit();
                    loadSavedBackground();
                    trackSelection(8);
                    break;
                case 9:
                    preferences.edit().putString("BG_IMG_NAME", "bg_9").commit();
                    loadSavedBackground();
                    trackSelection(9);
                    break;
                case 10:
                    preferences.edit().putString("BG_IMG_NAME", "bg_10").commit();
                    loadSavedBackground();
                    trackSelection(10);
                    break;
                case 11:
                    preferences.edit().putString("BG_IMG_NAME", "bg_11").commit();
                    loadSavedBackground();
                    trackSelection(11);
                    break;
                case 12:
                    preferences.edit().putString("BG_IMG_NAME", "bg_12").commit();
                    loadSavedBackground();
                    trackSelection(12);
                    break;
            }
        }
    }

    /**
     * on create
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_background_chooser);
        // screen density
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // title
        Typeface font = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
        titleView = (TextView) findViewById(R.id.tv_bg_title);
        titleView.setTypeface(font);
        titleView.setOnClickListener(this);
        TextView heading = (TextView) findViewById(R.id.title);
        heading.setTypeface(font);
        // image picker
        imagePicker = (RelativeLayout) findViewById(R.id.image_picker);
        // background image
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        // Tapping the background itself counts as a non-thumbnail click, which opens donate while
        // locked.
        backgroundView.setOnClickListener(this);
        // balloon
        balloonView = (ImageView) findViewById(R.id.balloon);
        // shared preferences
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // load saved image
        loadSavedBackground();
        // get layout inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // fill image picker
        LinearLayout ll_ip = (LinearLayout) findViewById(R.id.ll_ip);
        // set lock status manager
        lockManager = new BackgroundLockManager(this);
        // load images into picker
        for (int i = 0; i < thumbnails.length; i++) {
            // Inflated with no parent, so each item gets ll_ip's default layout params instead of
            // root params from gallery_item.
            View view = inflater.inflate(R.layout.gallery_item, null);
            // add locks
            if (lockManager.isLocked() && i != 0) {
                ImageView lockIcon = (ImageView) view.findViewById(R.id.iv_lock);
                lockIcon.setVisibility(View.VISIBLE);
            }
            ImageView image = (ImageView) view.findViewById(R.id.iv_item);
            image.setImageResource(thumbnails[i]);
            // onClick switches on this 1-based id; for example, i = 11 becomes id 12 and selects
            // bg_12.
            image.setId(i + 1);
            image.setOnClickListener(this);
            ll_ip.addView(view);
        }
        // run animations
        startEntryAnimations();
        // back button
        ImageView ivNavUp = (ImageView) findViewById(R.id.iv_nav_up);
        ivNavUp.setOnClickListener(this);
    }

    /**
     * options menu, nothing is inflated
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * on activity pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onResume runs before every onPause and clears firstLaunch, so by this point it is false
        // and music stops on each pause.
        if (!firstLaunch) {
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
        // Music starts only when "sound" is true; a missing key counts as false.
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
            // Closes the session opened in onStart, under the same analyticsEnabled check.
            EasyTracker.getInstance(this).activityStop(this);
        }
    }// end onStop()
}
