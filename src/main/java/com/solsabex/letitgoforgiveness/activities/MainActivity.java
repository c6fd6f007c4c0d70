/*
 * Runs the app's main screen: a balloon is zoomed in on so a message can be typed, zoomed back
 * out, and swiped upward to fly off screen, with a three-step tutorial bubble, a left sliding menu
 * and an end message overlay. onCreate reads the screen density and derives the dp offsets that
 * line the message field up with the balloon. It then either shows a first-run welcome overlay or
 * binds the listener objects, each of which is handed this activity. The zoomedIn and
 * endMessageShown flags decide what Back does, and two SharedPreferences files hold tutorial step
 * flags and settings for sound, first run and the background name. Touches that no view consumes
 * reach onTouchEvent, which records the press and the last move and, on release, launches the
 * balloon when the finger rose more than 100 pixels.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;
import com.solsabex.letitgoforgiveness.util.MusicController;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainActivity extends Activity {

    /**
     * Keys in the tutorial preferences, one per tutorial step; markPartComplete sets one to true
     * and resetTutorialProgress clears all three together.
     */
    private static final String ISPARTONECOMPLETE = "isPartOneComplete";
    private static final String ISPARTTWOCOMPLETE = "isPartTwoComplete";
    private static final String ISPARTTHREECOMPLETE = "isPartThreeComplete";

    /**
     * Names of the two preference files: "tutorial" holds step progress, and "settings" holds
     * isFirstTime, sound and the background image name.
     */
    private static final String TUTORIAL_PREFS = "tutorial";
    private static final String SETTINGS_PREFS = "settings";
    /**
     * Key under which the chosen background's drawable resource name, not its numeric id, is
     * stored in the settings file; onResume reads it.
     */
    private static final String BG_IMG_NAME = "BG_IMG_NAME";
    private static final String TAG = "Main Activity";
    /**
     * Durations in milliseconds. In flyAwayBalloon, fadeInDuration also serves as the rotation's
     * start delay, so the rotation runs from 2000 ms to 13000 ms, an 11000 ms span.
     */
    private static final int zoomDuration = 1300;
    private static final int moveDuration = 1300;
    private static final int flyAwayDuration = 13000;
    private static final int fadeInDuration = 2000;

    /**
     * True from zoomIn until zoomOut; it stops a second zoomIn from restarting the animation,
     * picks the hint shown by showHints and makes Back zoom out.
     */
    private boolean zoomedIn = false;
    /**
     * When true, handleSwipe does not launch the balloon; this class only reads it.
     */
    boolean isSwiping = false;
    /**
     * Set by showEndMessage and cleared by hideEndMessage; while it is true, Back hides the end
     * message instead of leaving.
     */
    boolean endMessageShown = false;

    /**
     * Alias of this activity, used as the Context for some of the intents below.
     */
    private Context context = this;

    private ImageView backgroundImage;

    private SharedPreferences tutorialPrefs;
    private SharedPreferences settingsPrefs;
    /**
     * currentBackgroundId tracks the drawable being shown, so onResume reloads the image only when
     * the stored choice differs from it.
     */
    private int defaultBackgroundId = R.drawable.bg_1;
    private int currentBackgroundId = defaultBackgroundId;

    private RelativeLayout mainLayout;
    ImageView balloonImage;
    EditText messageInput;
    RelativeLayout endMessageLayout;
    TextView endMessageText;
    View endMessageFill;
    ImageView greenBackground;

    /**
     * Pixels per dp; it stays 1.0 until onCreate reads the display metrics. The offsets below are
     * in dp and are multiplied by this before animating.
     */
    private float density = 1.0f;

    /**
     * The balloon is enlarged 13 times across and 12 times down by zoomIn, and zoomOut shrinks it
     * back from these same factors.
     */
    private final int zoomScaleX = 13;
    private final int zoomScaleY = 12;

    /**
     * Distance in dp between the balloon and the message field's resting place. The starting
     * values 160 and 80 are replaced in onCreate by computeBalloonOffsetX/Y. zoomIn starts the
     * field at this offset, and zoomOut moves it back there.
     */
    private int balloonOffsetX = 160;
    private int balloonOffsetY = 80;
    /**
     * While zooming in, the balloon moves 90 dp left and 40 dp down; at density 2 that is 180 px
     * and 80 px.
     */
    private final int zoomOffsetX = 90;
    private final int zoomOffsetY = 40;

    private TextView tutorialText;
    RelativeLayout tutorialLayout;

    private Typeface typeface;

    /**
     * Gates every EasyTracker call in this class.
     */
    private boolean analyticsEnabled = true;
    /**
     * Starts true and is cleared in onResume, so onPause stops the music only once a resume has
     * run.
     */
    private boolean wasPaused = true;

    /**
     * Left-side drawer built in setupSlidingMenu; handleSwipe ignores swipes while it is open.
     */
    SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "oncreate called");
        setContentView(R.layout.activity_main);

        // Must be loaded before setupSlidingMenu, because updateSoundLabel inside it reads the
        // sound flag from these preferences.
        settingsPrefs = getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);

        // The menu's views are looked up with the activity's findViewById, so the typeface, clicks
        // and sound label steps can only run after setMenu. The menu labels need the typeface.
        typeface = Typeface.createFromAsset(this.getAssets(), "Nobile_Regular.ttf");
        setupSlidingMenu();

        // Density must be known before computeBalloonOffsetX/Y, which divide by it to turn pixel
        // margins into dp.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        density = displaymetrics.density;
        Log.d(TAG, "logicalDensity: " + density);

        balloonImage = (ImageView) findViewById(R.id.balloon);
        backgroundImage = (ImageView) findViewById(R.id.bg);
        greenBackground = (ImageView) findViewById(R.id.green_bg);
        messageInput = (EditText) findViewById(R.id.et_message);
        endMessageLayout = (RelativeLayout) findViewById(R.id.rl_end_message);
        endMessageText = (TextView) findViewById(R.id.tv_end_message);
        endMessageFill = findViewById(R.id.v_end_message_fill);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        tutorialLayout = (RelativeLayout) findViewById(R.id.rl_tutorial);
        tutorialText = (TextView) findViewById(R.id.tv_tutorial_message);

        // Loaded before the first-run check below, whose else branch reads the tutorial flags.
        tutorialPrefs = getSharedPreferences(TUTORIAL_PREFS, Context.MODE_PRIVATE);

        applyTypefaces();

        // Both offsets come from the layout params of the balloon and message views, so they can
        // only run after those views are looked up.
        computeBalloonOffsetX();
        computeBalloonOffsetY();

        // On first launch this method sets up only the welcome overlay; the balloon, help and
        // drawer listeners are not bound in this branch.
        if (settingsPrefs.getBoolean("isFirstTime", true)) {

            showWelcome();
        } else {

            bindClickListeners();

            // For a returning user whose first tutorial step is not done, showHints restarts the
            // tutorial from the beginning.
            if (!tutorialPrefs.getBoolean(ISPARTONECOMPLETE, false)) {

                showHints();
            }
        }
    }

    /**
     * Attaches a left SlidingMenu that slides the content, with a 0.35 fade and full-screen touch
     * mode so a drag anywhere on the screen can pull it open. The label, click and donation steps
     * look the menu's views up through the activity, so they must come after setMenu.
     */
    private void setupSlidingMenu() {
        // configure the sliding menu
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.slidingmenu);

        applyMenuTypeface();
        setupMenuClicks();
        updateSoundLabel();

        // A positive donation amount reveals the thanks view and turns the donate label purple;
        // otherwise the menu keeps its layout defaults.
        BackgroundLockManager backgroundLockManager = new BackgroundLockManager(this);
        if (backgroundLockManager.getDonationAmount() > 0) {

            View donateThanks = findViewById(R.id.sm_donate_thanks);
            donateThanks.setVisibility(View.VISIBLE);
            TextView donateText = (TextView) findViewById(R.id.sm_donate_text);
            donateText.setTextColor(getResources().getColor(R.color.purple));
        }
    }

    /**
     * Sets the Nobile typeface on the seven menu labels; typeface must already be created, or null
     * is passed.
     */
    private void applyMenuTypeface() {

        int[] menuTextViews = {R.id.sm_bg_chooser_text, R.id.sm_contact_text,R.id.sm_ligf_text,
                R.id.sm_donate_text, R.id.sm_reminder_text, R.id.sm_share_text, R.id.sm_sound_text};
        for (int textView : menuTextViews) {
            ((TextView) findViewById(textView)).setTypeface(typeface);
        }
    }

    /**
     * Each of the seven menu rows gets its own SlidingMenuClickListener holding this activity.
     */
    private void setupMenuClicks() {

        int[] menuOptions = {R.id.sm_bg_chooser, R.id.sm_contact, R.id.sm_ligf,
                R.id.sm_donate, R.id.sm_reminder, R.id.sm_share, R.id.sm_sound};

        for (int menuItem : menuOptions) {
            ((LinearLayout) findViewById(menuItem)).setOnClickListener(new SlidingMenuClickListener(this));
        }

    }

    /**
     * The sound flag defaults to false, so the label reads "off" until sound is enabled. This runs
     * from setupSlidingMenu and again on every resume, so the label follows the stored setting.
     */
    private void updateSoundLabel() {
        TextView soundText = (TextView) findViewById(R.id.sm_sound_text);

        if (settingsPrefs.getBoolean("sound", false)) {
            soundText.setText(getText(R.string.sound_on));
        } else {
            soundText.setText(getText(R.string.sound_off));
        }
    }

    /**
     * The title is looked up inline because no field holds it.
     */
    private void applyTypefaces() {

        tutorialText.setTypeface(typeface);
        messageInput.setTypeface(typeface);
        endMessageText.setTypeface(typeface);

        ((TextView) findViewById(R.id.title)).setTypeface(typeface);

    }

    /**
     * Converts the layout's pixel margins into a dp y-offset. For example, with balloon height
     * 400, balloon bottom margin 100 and message bottom margin 300: yOffset = (400 + 100 - 300) /
     * 400 = 0.5, top = (0.56 - 0.5) * 400 = 24, and at density 2 the result is 12 dp. The height
     * must be a fixed size in the layout; a zero height makes the double division yield infinity
     * or NaN instead of throwing.
     */
    private void computeBalloonOffsetY() {

        RelativeLayout.LayoutParams balloonParams = (RelativeLayout.LayoutParams) balloonImage.getLayoutParams();
        RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageInput.getLayoutParams();

        //final y should represent the bottom of the balloon roughly where the textview is located in zoomed in view
        double yEndPosition = 0.56;
        int balloonImageBottomMargin = balloonParams.bottomMargin;
        int balloonImageHeight = balloonParams.height;

        // The cast forces floating-point division; with int division the ratio would truncate to 0
        // or 1.
        double yOffset = (balloonImageHeight + balloonImageBottomMargin - messageParams.bottomMargin) / (double) balloonImageHeight;
        double top = (yEndPosition - yOffset) * balloonImageHeight;
        balloonOffsetY = (int) (top / density);

    }

    /**
     * Computes, in dp, the gap from the balloon's string point to the message field's centre. Java
     * evaluates width / 20 * 17 left to right in int math, so a width of 210 gives 10 * 17 = 170,
     * not 178.5. For example, a message field with left margin 40 and width 200 has its centre at
     * 140; a balloon with left margin 0 and width 200 gives 140 - 0 - 170 = -30 px, and at density
     * 1.5 that becomes -20 dp.
     */
    private void computeBalloonOffsetX() {

        RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageInput.getLayoutParams();
        int messageXCenter = (messageParams.leftMargin + (messageParams.width / 2));

        //the balloon string sits at 17/20 of the balloon's width
        int widthScaleFactor = 17;
        int widthScaleTotal = 20;

        RelativeLayout.LayoutParams balloonParams = (RelativeLayout.LayoutParams) balloonImage.getLayoutParams();

        // The int result is divided by the float density and then truncated toward zero by the
        // cast.
        balloonOffsetX = (int) ((messageXCenter - balloonParams.leftMargin - balloonParams.width / widthScaleTotal * widthScaleFactor) / density);

    }

    /**
     * The overlay is inflated without a parent and added to the main layout before the typeface
     * step, because applyWelcomeTypeface finds its text views through the activity, which sees
     * only attached views.
     */
    private void showWelcome() {

        View welcomeLayout = getLayoutInflater().inflate(R.layout.welcome_message, null);

        mainLayout.addView(welcomeLayout);

        applyWelcomeTypeface();

        LinearLayout layout = (LinearLayout) welcomeLayout.findViewById(R.id.ll_welcome);
        layout.setOnClickListener(new IntroClickListener(this, layout, mainLayout, welcomeLayout));
    }

    private void applyWelcomeTypeface() {

        int[] welcomeTvIds = {R.id.tv_welcome_title, R.id.tv_welcome_message_1, R.id.tv_welcome_message_2};

        for (int tvId : welcomeTvIds) {
            ((TextView) findViewById(tvId)).setTypeface(typeface);
        }
    }

    /**
     * The balloon gets both a click listener and a touch listener; the green background, end
     * message, drawer icon and help button each get their own listener, all holding this activity.
     */
    final void bindClickListeners() {

        balloonImage.setOnClickListener(new FirstModeClickListener(this));
        balloonImage.setOnTouchListener(new MainTouchListener(this));

        greenBackground.setOnClickListener(new SecondModeClickListener(this));

        endMessageLayout.setOnClickListener(new ProceedClickListener(this));

        ((ImageView) findViewById(R.id.iv_nav_drawer)).setOnClickListener(new ActionClickListener(this));
        ((LinearLayout) findViewById(R.id.ab_help)).setOnClickListener(new MainScreenClickListener(this));

    }

    /**
     * Clears all three step flags first so that every hint can appear again. If the balloon is
     * already zoomed in, step one counts as done and the hint for step two is shown instead.
     */
    final void showHints() {

        resetTutorialProgress();

        if (zoomedIn) {

            markPartComplete(1);
            showPartTwoHint();

        } else {

            showPartOneHint();
        }
    }

    /**
     * Pops the bubble in by scaling the text from zero about its bottom centre over 310 ms; the
     * layout is made visible in the same call.
     */
    private void showTutorialBubble() {

        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);

        animation.setDuration(310);
        animation.setInterpolator(new AccelerateInterpolator());
        tutorialText.startAnimation(animation);

        tutorialLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fades only the text, over 200 ms; this method leaves tutorialLayout's visibility alone, and
     * the end of the fade is reported to OverlayAnimationListener.
     */
    private void hideTutorialBubble() {

        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new OverlayAnimationListener(this));
        tutorialText.startAnimation(animation);

    }

    /**
     * Shows the hint only while step one is not marked complete.
     */
    private void showPartOneHint() {

        if (!tutorialPrefs.getBoolean(ISPARTONECOMPLETE, false)) {

            tutorialText.setText(getResources().getString(R.string.tutorial_touch_balloon));
            showTutorialBubble();
        }
    }

    /**
     * commit writes synchronously, so the cleared flags are stored before showHints goes on to
     * read them.
     */
    private void resetTutorialProgress() {
        SharedPreferences.Editor editor = tutorialPrefs.edit();

        editor.putBoolean(ISPARTONECOMPLETE, false);
        editor.putBoolean(ISPARTTWOCOMPLETE, false);
        editor.putBoolean(ISPARTTHREECOMPLETE, false);

        editor.commit();
    }

    /**
     * Shows the hint only while step two is not marked complete.
     */
    final void showPartTwoHint() {

        if (!tutorialPrefs.getBoolean(ISPARTTWOCOMPLETE, false)) {

            tutorialText.setText(getResources().getString(R.string.tutorial_touch_outside_when_done));
            showTutorialBubble();
        }
    }

    /**
     * Shows the hint only while step three is not marked complete.
     */
    final void showPartThreeHint() {

        if (!tutorialPrefs.getBoolean(ISPARTTHREECOMPLETE, false)) {

            tutorialText.setText(getResources().getString(R.string.tutorial_swipe_balloon_up));
            showTutorialBubble();
        }
    }

    /**
     * Hides the bubble on every call. A partId outside 1 to 3 matches no case, so no flag changes,
     * but the empty edit is still committed.
     */
    final void markPartComplete(int partId) {

        hideTutorialBubble();

        SharedPreferences.Editor editor = tutorialPrefs.edit();

        switch (partId) {

            case 1:

                editor.putBoolean(ISPARTONECOMPLETE, true);
                break;
            case 2:

                editor.putBoolean(ISPARTTWOCOMPLETE, true);
                break;
            case 3:

                editor.putBoolean(ISPARTTHREECOMPLETE, true);
                break;
        }

        editor.commit();
    }

    /**
     * Sends one event per release, with category "ui_action", action "balloon_released", an empty
     * label and a null value.
     */
    private void trackBalloonReleased() {

        if (analyticsEnabled) {

            EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "balloon_released", "", null).build());
        }
    }

    /**
     * Clicks are disabled so the balloon cannot be tapped mid-flight. The rise is the screen
     * height minus 150 dp; for example, 1280 px at density 2 gives -(1280 - 300) = -980 px.
     */
    private void flyAwayBalloon() {
        balloonImage.setClickable(false);

        Display display = getScreenDisplay();

        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(display.getHeight() - (150.0f * density)));
        translateAnimation.setDuration(flyAwayDuration);
        translateAnimation.setFillAfter(true);

        // This constructor takes pivot coordinates in absolute pixels, so the 20-degree turn
        // pivots about the point 1 px in from the view's top-left corner.
        Animation rotateAnimation = new RotateAnimation(0.0f, 20.0f, 1.0f, 1.0f);
        rotateAnimation.setDuration(flyAwayDuration - fadeInDuration);
        rotateAnimation.setStartOffset(fadeInDuration);

        // The balloon shrinks toward its bottom centre as it rises.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(flyAwayDuration);

        // The set shares its decelerate interpolator with all three children and fills after, so
        // the balloon stays shrunk and raised until resetBalloon clears the animation.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new MainTransitionAnimationListener(this));
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        balloonImage.startAnimation(animationSet);
    }

    /**
     * clearAnimation drops the fill-after transform, putting the balloon back at its layout
     * position, and clicking is turned back on after zoomIn or flyAwayBalloon turned it off.
     */
    final void resetBalloon() {
        balloonImage.clearAnimation();
        messageInput.setText("");
        balloonImage.setClickable(true);
    }

    /**
     * Does nothing while already zoomed in. It runs three animations together: the balloon grows
     * and shifts, the message field grows from zero while sliding from the balloon offset to its
     * own place, and the background scales up.
     */
    final void zoomIn() {

        if (!zoomedIn) {
            zoomedIn = true;

            balloonImage.setClickable(false);

            float zoomX = zoomOffsetX * density;
            float zoomY = zoomOffsetY * density;

            Animation translateAnimation = new TranslateAnimation(0.0f, -(zoomX), 0.0f, zoomY);
            translateAnimation.setDuration(zoomDuration);
            translateAnimation.setFillAfter(true);

            // Scales around the horizontal centre and 67% of the height.
            Animation scaleAnimation = new ScaleAnimation(1.0f, zoomScaleX, 1.0f, zoomScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.67f);
            scaleAnimation.setDuration(zoomDuration);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillAfter(true);
            animationSet.setInterpolator(new AccelerateInterpolator());
            balloonImage.startAnimation(animationSet);

            // For example, with balloonOffsetX at -20 dp and density 1.5, the field starts 30 px
            // to the right and slides back to zero.
            float messageInputOffsetX = -balloonOffsetX * density;
            float messageInputOffsetY = balloonOffsetY * density;

            Animation moveAnimation = new TranslateAnimation(messageInputOffsetX, 0.0f, messageInputOffsetY, 0.0f);
            moveAnimation.setDuration(moveDuration);
            moveAnimation.setFillAfter(true);

            Animation scaleAnimation2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation2.setDuration(moveDuration);

            AnimationSet animationSet2 = new AnimationSet(true);
            animationSet2.addAnimation(scaleAnimation2);
            animationSet2.addAnimation(moveAnimation);
            animationSet2.setFillAfter(true);
            animationSet2.setInterpolator(new AccelerateInterpolator());
            messageInput.startAnimation(animationSet2);
            // Made visible right after its animation starts, so it first appears at scale zero.
            messageInput.setVisibility(View.VISIBLE);

            // The listener goes on the translate child, which lasts the full zoomDuration.
            translateAnimation.setAnimationListener(new MainShowAnimationListener(this));

            // The background grows to three times its size about its bottom-left corner and keeps
            // that size after the animation ends.
            Animation bgScaleAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            bgScaleAnimation.setDuration(zoomDuration);
            bgScaleAnimation.setFillAfter(true);
            bgScaleAnimation.setInterpolator(new AccelerateInterpolator());
            backgroundImage.startAnimation(bgScaleAnimation);
        }
    }

    /**
     * Does not check zoomedIn itself; onBackPressed calls it only when zoomed in. The keyboard is
     * hidden first so that it does not cover the shrinking field.
     */
    final void zoomOut() {

        hideKeyboard();
        zoomedIn = false;

        //Move down the balloon image to simulate position before the zoom,
        //remove the zoom after. Use the inverse (negative sign) of values when zooming
        Animation translateAnimation = new TranslateAnimation(-(zoomOffsetX * density), 0.0f, zoomOffsetY * density, 0.0f);
        translateAnimation.setDuration(zoomDuration);
        translateAnimation.setFillAfter(true);

        Animation moveAnimation = new TranslateAnimation(0.0f, -balloonOffsetX * density, 0.0f, balloonOffsetY * density);
        moveAnimation.setDuration(moveDuration);
        moveAnimation.setFillAfter(true);

        Animation scaleAnimation = new ScaleAnimation(16.0f, 1.0f, 16.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.67f);
        scaleAnimation.setDuration(zoomDuration);

        Animation inAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        inAnimation.setDuration(zoomDuration);

        // Shrinks from the same 13 and 12 factors used by zoomIn, about the same pivot, so the
        // balloon retraces its zoom.
        Animation scaleAnimation2 = new ScaleAnimation(zoomScaleX, 1.0f, zoomScaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.67f);
        scaleAnimation2.setDuration(zoomDuration);

        AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.addAnimation(translateAnimation);
        animationSet2.setFillAfter(true);
        animationSet2.setInterpolator(new DecelerateInterpolator());
        balloonImage.startAnimation(animationSet2);

        // This set does not fill after, so once it ends the field is drawn without the shrink or
        // the shift.
        AnimationSet animationSet3 = new AnimationSet(true);
        animationSet3.addAnimation(inAnimation);
        animationSet3.addAnimation(moveAnimation);
        animationSet3.setFillAfter(false);
        animationSet3.setInterpolator(new DecelerateInterpolator());
        messageInput.startAnimation(animationSet3);

        translateAnimation.setAnimationListener(new FadingViewHideListener(this));

        // Returns the background from three times its size to its normal size about the same
        // bottom-left pivot; no fill is needed because it ends at the normal size.
        Animation bgScaleAnimation = new ScaleAnimation(3f, 1f, 3f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        bgScaleAnimation.setDuration(zoomDuration);
        bgScaleAnimation.setInterpolator(new DecelerateInterpolator());
        backgroundImage.startAnimation(bgScaleAnimation);
    }

    /**
     * Uses the message field's window token, so the keyboard is dismissed for the window that
     * field belongs to.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    /**
     * The flag is set first so that Back hides the message even while its 2000 ms fade-in is still
     * running.
     */
    final void showEndMessage() {

        endMessageShown = true;

        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartOffset(0);
        endMessageLayout.startAnimation(animation);
        endMessageLayout.setVisibility(View.VISIBLE);
        endMessageText.setVisibility(View.VISIBLE);

    }

    /**
     * The two fades run on different views: the fill fades in over the first second, and the
     * message layout fades out from second one to second three. MainResetAnimationListener
     * therefore gets the end at about 1000 ms, and MainHideViewsAnimationListener gets it at about
     * 3000 ms.
     */
    final void hideEndMessage() {

        endMessageShown = false;

        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateInterpolator());

        Animation animation2 = new AlphaAnimation(1f, 0f);
        animation2.setDuration(2000);
        animation2.setStartOffset(1000);
        animation2.setInterpolator(new AccelerateInterpolator());

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        set.addAnimation(animation2);

        animation.setAnimationListener(new MainResetAnimationListener(this));
        animation2.setAnimationListener(new MainHideViewsAnimationListener(this));

        endMessageFill.startAnimation(animation);
        endMessageFill.setVisibility(View.VISIBLE);

        endMessageLayout.startAnimation(animation2);
    }

    /**
     * Sends a plain-text ACTION_SEND with subject and body from string resources, through a
     * chooser titled by share_chooser_text.
     */
    final void shareApp() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareSubject = getString(R.string.share_subject);
        String shareText = getString(R.string.share_text);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_chooser_text)));

    }

    /**
     * Returns true without inflating a menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Four item ids are mapped to screens or actions; true is returned for every item, matched or
     * not, so no selection reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                openBackgroundChooser();
                break;
            case R.id.action_hints:
                showHints();
                break;
            case R.id.action_share:
                shareApp();
                break;
            case R.id.action_ligf:
                openLetItGo(0);
                break;
        }
        return true;
    }

    /**
     * Each open method calls overridePendingTransition(0, 0) right after startActivity, which
     * turns off the transition animation; it must follow startActivity to apply.
     */
    final void openBackgroundChooser() {
        Intent intent = new Intent(context, BackgroundChooserActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    final void openSoundChooser() {
        Intent intent = new Intent(this, SoundChooserActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    final void openReminder() {
        Intent intent = new Intent(this, ReminderActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    final void openDonate() {
        Intent intent = new Intent(this, DonateActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    final void openContact() {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    final void openBlog() {
        Intent intent = new Intent(context, BlogActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Passes the position as an int extra under the key "url"; the only call in this class passes
     * 0.
     */
    private void openLetItGo(int position) {

        Intent intent = new Intent(context, LetItGoForgivenessActivity.class);
        intent.putExtra("url", position);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Only delegates to the default dispatch, so touches reach views first and fall to
     * onTouchEvent when none consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    /**
     * Back is handled in priority order: a zoom-in is undone first, then an end message is hidden,
     * and only otherwise does the default behaviour run.
     */
    @Override
    public void onBackPressed() {
        if (zoomedIn) {

            zoomOut();
        } else if (endMessageShown) {

            hideEndMessage();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stops the music on every pause that follows a resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!wasPaused) {

            MusicController.stop();
        }
    }

    /**
     * Reapplies the stored background, then starts the music if sound is on, and refreshes the
     * menu's sound label.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume called");
        super.onResume();

        Log.d(TAG, "isZoomedIn: " + zoomedIn);

        SharedPreferences preferences = getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);

        // getIdentifier returns 0 when no drawable has that name; "bg_1" is used when nothing has
        // been stored.
        int bgImgId = getResources().getIdentifier(preferences.getString(BG_IMG_NAME, "bg_1"), "drawable", getPackageName());

        // Stored as a drawable name, since resource ids change between builds. The image is
        // reloaded only when it differs from the one already shown.
        if (currentBackgroundId != bgImgId) {

            currentBackgroundId = bgImgId;
            backgroundImage.setImageDrawable(getResources().getDrawable(currentBackgroundId));
        }

        // Cleared here so that the next onPause stops the music started just below.
        wasPaused = false;

        boolean isSoundOn = preferences.getBoolean("sound", false);
        if (isSoundOn)
            MusicController.play(this);

        updateSoundLabel();
    }

    /**
     * Paired with the activityStop call in onStop so analytics sees each visible session.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (analyticsEnabled) {
            EasyTracker.getInstance(this).activityStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (analyticsEnabled) {
            EasyTracker.getInstance(this).activityStop(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Used only by flyAwayBalloon to size the balloon's rise to the screen height.
     */
    private Display getScreenDisplay() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * Sentinel for the active pointer id, meaning no finger is being tracked.
     */
    private static final int NO_POINTER = -1;

    private int activePointerId = NO_POINTER;
    private float swipeOffset = 0.0f;
    /**
     * Swipe distance in raw event pixels, not scaled by density; only upward movement beyond it
     * counts.
     */
    private float swipeThreshold = 100.0f;

    /**
     * downX/Y record where the press began, and lastX/Y record the latest move. The last values
     * are reset to 0 on each press, and handleSwipe reads 0 as meaning no move happened.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float lastX = 0.0f;
    private float lastY = 0.0f;

    /**
     * Running sums of the move deltas; handleSwipe logs its inputs but decides from the down and
     * last positions.
     */
    private float totalDeltaX = 0.0f;
    private float totalDeltaY = 0.0f;

    /**
     * Returns true for every action so the activity keeps getting the rest of the gesture after
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "action Down");

                lastX = 0;
                lastY = 0;

                downX = event.getX();
                downY = event.getY();
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y = event.getY();

                float deltaX = x - lastX;
                float deltaY = y - lastY;
                totalDeltaX += deltaX;
                totalDeltaY += deltaY;

                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_CANCEL:

                Log.d(TAG, "action cancel");
                activePointerId = NO_POINTER;
                break;
            case MotionEvent.ACTION_UP:

                Log.d(TAG, "action Up");
                activePointerId = NO_POINTER;
                // The swipe is judged only when the last finger lifts; ACTION_CANCEL just drops
                // the pointer.
                handleSwipe(downX, downY, lastX, lastY, totalDeltaX, totalDeltaY);
                break;
            case MotionEvent.ACTION_POINTER_UP:

                Log.d(TAG, "action pointer up");
                final int pointerIndex2 = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex2);

                // If the tracked finger lifts, tracking switches to the other of the first two
                // pointers.
                if (pointerId == activePointerId) {

                    final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    int pointer = MotionEventCompat.getPointerId(event, newPointerIndex);
                    activePointerId = pointer;
                }
                break;
        }

        return true;

    }

    /**
     * Takes each total as last minus down, or 0 when last is 0. For example, a press at y = 900
     * ending at y = 750 gives -150, which is beyond -100 and launches the balloon, while an end at
     * y = 850 gives -50 and does nothing. The launch is skipped while isSwiping is set or the
     * sliding menu is open.
     */
    private void handleSwipe(float downX, float downY, float lastX, float lastY, float totalDeltaX, float totalDeltaY) {

        Log.d(TAG, "Xdown: " + downX + " Ydown: " + downY);
        Log.d(TAG, "Xlast: " + lastX + " Ylast: " + lastY);

        float Xtotal = lastX == 0 ? 0 : lastX - downX;
        float Ytotal = lastY == 0 ? 0 : lastY - downY;

        Log.d(TAG, "Xtotal: " + Xtotal + " Ytotal: " + Ytotal);

        if ((Ytotal < -swipeThreshold) && !isSwiping && !slidingMenu.isMenuShowing()) {

            launchBalloon();
        }
    }

    /**
     * Step three is marked done first, which also hides the tutorial bubble; then the balloon
     * flies off and one analytics event is sent.
     */
    private void launchBalloon() {

        markPartComplete(3);

        flyAwayBalloon();

        trackBalloonReleased();
    }

}
