/*
 * Drives MainActivity through Robolectric the way a user would: taps on the welcome, balloon and
 * background, upward swipes on the balloon, back presses and side-menu clicks. Each test starts a
 * fresh activity from the shared Screens helpers. It then advances the main looper with idle so
 * timed animations and delayed steps finish before it checks the views, the "settings" and
 * "tutorial" SharedPreferences or the next started intent. Every test but the welcome test uses
 * launchMain, which marks the first launch as done; the welcome test uses launchMainAsIs.
 */
package com.solsabex.letitgoforgiveness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solsabex.letitgoforgiveness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

    /**
     * Returns the tutorial message text only while the tutorial layout is VISIBLE, and null
     * otherwise, so assertNull on it means no hint is shown.
     */
    private static String hint(MainActivity main) {
        return main.findViewById(R.id.rl_tutorial).getVisibility() == View.VISIBLE
                ? ((TextView) main.findViewById(R.id.tv_tutorial_message)).getText().toString() : null;
    }

    /**
     * Sends a down, move and up sequence to the balloon with one shared down time, 50 ms apart,
     * from x 50, y 150 to distance pixels higher; with distance 250 the finger ends at y -100,
     * with 80 at y 70.
     */
    private static void swipeUp(MainActivity main, float distance) {
        long now = SystemClock.uptimeMillis();
        View balloon = main.balloonImage;
        balloon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        balloon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 150 - distance, 0));
        balloon.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 150 - distance, 0));
    }

    @Test
    public void firstLaunchShowsTheWelcomeUntilTapped() {
        // launchMainAsIs leaves isFirstTime unset, so the welcome shows and the balloon has no
        // click listener yet.
        MainActivity main = launchMainAsIs();
        View welcome = main.findViewById(R.id.ll_welcome);
        assertNotNull(welcome);
        assertFalse(main.balloonImage.hasOnClickListeners());

        welcome.performClick();
        // The default of true makes this pass only if false was actually stored.
        assertFalse(prefs("settings").getBoolean("isFirstTime", true));
        assertTrue(main.balloonImage.hasOnClickListeners());
        idle(600);
        assertNull(main.findViewById(R.id.ll_welcome));
        assertEquals(main.getString(R.string.tutorial_touch_balloon), hint(main));

        // A second launch on the same prefs must skip the welcome and wire the balloon at once.
        MainActivity later = launchMainAsIs();
        assertNull(later.findViewById(R.id.ll_welcome));
        assertTrue(later.balloonImage.hasOnClickListeners());
    }

    @Test
    public void aBalloonIsWrittenOnReleasedAndBroughtBack() {
        MainActivity main = launchMain();
        // Tapping the balloon shows the message input over the green background, but only after
        // the looper has run.
        main.balloonImage.performClick();
        idle(1400);
        assertEquals(View.VISIBLE, main.messageInput.getVisibility());
        assertEquals(View.VISIBLE, main.greenBackground.getVisibility());
        main.messageInput.setText("an old grudge");

        // Tapping the background hides the input again.
        main.greenBackground.performClick();
        idle(1400);
        assertEquals(View.GONE, main.messageInput.getVisibility());

        // Clearing the log first means the match below can only come from this swipe; EasyTracker
        // writes each hit to the log under its own tag, so the released event is there at once,
        // before any idle.
        ShadowLog.clear();
        swipeUp(main, 250);
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream()
                .anyMatch(log -> log.msg.contains("balloon_released")));
        // The end message appears only after the release has played out on the looper clock.
        assertFalse(main.endMessageShown);
        idle(13100);
        assertTrue(main.endMessageShown);
        assertEquals(View.VISIBLE, main.endMessageLayout.getVisibility());

        // Dismissing the end message must reset the balloon: clickable, no running animation and
        // the typed text cleared.
        main.endMessageLayout.performClick();
        idle(3100);
        assertEquals(View.GONE, main.endMessageLayout.getVisibility());
        assertTrue(main.balloonImage.isClickable());
        assertNull(main.balloonImage.getAnimation());
        assertEquals("", main.messageInput.getText().toString());
    }

    @Test
    public void aShortSwipeOrAnOpenMenuKeepsTheBalloon() {
        MainActivity main = launchMain();
        idle(300);
        // An 80 pixel swipe is too short to release, and a 250 pixel swipe while the menu is open
        // is ignored too, so no end message appears even after the full wait.
        swipeUp(main, 80);
        main.slidingMenu.toggle();
        swipeUp(main, 250);
        idle(13100);
        assertFalse(main.endMessageShown);
    }

    @Test
    public void backLeavesTheZoomThenTheEndMessageThenTheApp() {
        MainActivity main = launchMain();
        main.balloonImage.performClick();
        idle(1400);
        // The first back only closes the open input; the activity must stay.
        main.onBackPressed();
        idle(1400);
        assertEquals(View.GONE, main.messageInput.getVisibility());
        assertFalse(main.isFinishing());

        idle(300);
        swipeUp(main, 250);
        idle(13100);
        // With the end message up, back clears the flag at once and hides the layout after the
        // wait, still without finishing.
        main.onBackPressed();
        assertFalse(main.endMessageShown);
        idle(3100);
        assertEquals(View.GONE, main.endMessageLayout.getVisibility());
        assertFalse(main.isFinishing());

        // Only with nothing left open does back finish the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHintsFollowTheTutorialAndHelpStartsThemOver() {
        MainActivity main = launchMain();
        assertEquals(main.getString(R.string.tutorial_touch_balloon), hint(main));

        main.balloonImage.performClick();
        idle(1400);
        // Each tutorial step stores its own flag in the "tutorial" prefs and moves the hint on to
        // the next message.
        assertTrue(prefs("tutorial").getBoolean("isPartOneComplete", false));
        assertEquals(main.getString(R.string.tutorial_touch_outside_when_done), hint(main));

        main.greenBackground.performClick();
        idle(1400);
        assertTrue(prefs("tutorial").getBoolean("isPartTwoComplete", false));
        assertEquals(main.getString(R.string.tutorial_swipe_balloon_up), hint(main));

        swipeUp(main, 250);
        idle(300);
        assertTrue(prefs("tutorial").getBoolean("isPartThreeComplete", false));

        // Help must write false to the flag, since the default of true would otherwise pass, and
        // restart the hints at the first message.
        main.findViewById(R.id.ab_help).performClick();
        assertFalse(prefs("tutorial").getBoolean("isPartThreeComplete", true));
        assertEquals(main.getString(R.string.tutorial_touch_balloon), hint(main));
    }

    @Test
    public void theSideMenuOpensClosesAndOpensEachScreen() {
        MainActivity main = launchMain();
        main.findViewById(R.id.iv_nav_drawer).performClick();
        assertTrue(main.slidingMenu.isMenuShowing());
        main.findViewById(R.id.iv_nav_drawer).performClick();
        assertFalse(main.slidingMenu.isMenuShowing());

        // items and screens are paired by index; getNextStartedActivity consumes the intent, so
        // each pass sees only the screen its own click started, and the menu is reopened first
        // because each item click closes it.
        int[] items = {R.id.sm_bg_chooser, R.id.sm_sound, R.id.sm_reminder, R.id.sm_donate,
                R.id.sm_contact, R.id.sm_ligf};
        Class<?>[] screens = {BackgroundChooserActivity.class, SoundChooserActivity.class,
                ReminderActivity.class, DonateActivity.class, ContactActivity.class, BlogActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.slidingMenu.toggle();
            main.findViewById(items[i]).performClick();
            assertFalse(main.slidingMenu.isMenuShowing());
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theMenuShowsTheSoundSettingAndADonation() {
        MainActivity main = launchMain();
        // Without a donation or a sound setting, the menu shows sound off and hides the thanks
        // line.
        assertEquals(main.getString(R.string.sound_off), ((TextView) main.findViewById(R.id.sm_sound_text)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.sm_donate_thanks).getVisibility());

        prefs("settings").edit().putBoolean("sound", true).commit();
        // unlock records a donation; a new MainActivity is checked afterwards, not the earlier
        // one.
        unlock();
        main = launchMain();
        assertEquals(main.getString(R.string.sound_on), ((TextView) main.findViewById(R.id.sm_sound_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sm_donate_thanks).getVisibility());
    }

    @Test
    public void shareOpensAChooserWithTheAppsText() {
        MainActivity main = launchMain();
        main.findViewById(R.id.sm_share).performClick();
        // Share starts a chooser that wraps the actual send intent in EXTRA_INTENT, so the subject
        // and text are read from that inner intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
