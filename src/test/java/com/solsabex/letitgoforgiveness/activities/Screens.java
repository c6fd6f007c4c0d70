package com.solsabex.letitgoforgiveness.activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the screen tests share: starting MainActivity as the launcher does, following the screens
 * it opens, and letting animations run.
 */
abstract class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Starts MainActivity past its first-launch welcome. */
    static MainActivity launchMain() {
        prefs("settings").edit().putBoolean("isFirstTime", false).commit();
        return launchMainAsIs();
    }

    static MainActivity launchMainAsIs() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts the screen that the activity last opened, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens a side menu item of MainActivity and starts the screen it opens. */
    static <T extends Activity> T openFromMenu(int itemId, Class<T> expected) throws Exception {
        MainActivity main = launchMain();
        main.findViewById(itemId).performClick();
        return follow(main, expected);
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void unlock() {
        new BackgroundLockManager(context()).recordDonation(1f);
    }
}
