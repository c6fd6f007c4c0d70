/*
 * Robolectric tests for the background and sound choosers, using helpers from Screens. While
 * locked, choosing a premium item saves nothing and leads to DonateActivity. Once unlocked, a
 * choice is stored in the "settings" preferences, shown at once, and then used by MainActivity,
 * ContactActivity and MusicController. Each unlocked test also checks that back leaves only after
 * the exit animations.
 */
package com.solsabex.letitgoforgiveness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.MusicController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChooserScreensTest extends Screens {

    /**
     * Compares which resource a drawable was created from, since two drawables from one resource
     * are separate objects.
     */
    private static int shownDrawable(Activity activity, int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads MusicController's private static player by reflection; null means stop has run or
     * nothing started.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MusicController.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static void assertLeavesAfterItsExitAnimations(Activity screen, View back) {
        // The click starts the exit animations instead of finishing at once, so the screen must
        // not be finishing yet.
        back.performClick();
        assertFalse(screen.isFinishing());
        // 1100 ms of idle time covers one-second exit fades, after which the animation end lets
        // the screen leave.
        idle(1100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBackgroundChooserSavesOnlyTheFirstBackgroundWhileLocked() throws Exception {
        BackgroundChooserActivity chooser = openFromMenu(R.id.sm_bg_chooser, BackgroundChooserActivity.class);
        ViewGroup thumbnails = (ViewGroup) chooser.findViewById(R.id.ll_ip);
        // Twelve thumbnails; the first shows no lock, while the sixth does.
        assertEquals(12, thumbnails.getChildCount());
        assertEquals(View.GONE, thumbnails.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, thumbnails.getChildAt(5).findViewById(R.id.iv_lock).getVisibility());

        // Thumbnails are found by numeric view id. Id 6 is locked here, so the click saves nothing
        // and starts DonateActivity.
        chooser.findViewById(6).performClick();
        assertFalse(prefs("settings").contains("BG_IMG_NAME"));
        follow(chooser, DonateActivity.class);

        // Id 1 is the free background, so it is saved, shown at once, and starts no other screen.
        chooser.findViewById(1).performClick();
        assertEquals("bg_1", prefs("settings").getString("BG_IMG_NAME", null));
        assertEquals(R.drawable.bg_1, shownDrawable(chooser, R.id.iv_bg));
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void anUnlockedBackgroundIsSavedShownAndUsedByTheOtherScreens() throws Exception {
        // After unlock, id 7 can be saved; it is stored as "bg_7".
        unlock();
        MainActivity main = launchMain();
        main.findViewById(R.id.sm_bg_chooser).performClick();
        BackgroundChooserActivity chooser = follow(main, BackgroundChooserActivity.class);
        chooser.findViewById(7).performClick();
        // Stored by name: drawable ids are renumbered by an update.
        assertEquals("bg_7", prefs("settings").getString("BG_IMG_NAME", null));
        assertEquals(R.drawable.bg_7, shownDrawable(chooser, R.id.iv_bg));
        assertLeavesAfterItsExitAnimations(chooser, chooser.findViewById(R.id.iv_nav_up));

        // Pause and resume make MainActivity reload the saved background.
        main.onPause();
        main.onResume();
        assertEquals(R.drawable.bg_7, shownDrawable(main, R.id.bg));
        main.findViewById(R.id.sm_contact).performClick();
        ContactActivity contact = follow(main, ContactActivity.class);
        // A newly created ContactActivity loads the saved name in onCreate.
        assertEquals(R.drawable.bg_7, shownDrawable(contact, R.id.bg));
    }

    @Test
    public void theSoundChooserSendsEveryItemToDonateWhileLocked() throws Exception {
        // While locked, every sound item shows its lock and sends the user to DonateActivity.
        SoundChooserActivity chooser = openFromMenu(R.id.sm_sound, SoundChooserActivity.class);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.iv_lock_2).getVisibility());
        chooser.findViewById(R.id.ll_sound_item_piano).performClick();
        follow(chooser, DonateActivity.class);
        // The locked click must not store any selection.
        assertFalse(prefs("settings").contains("SelectedSound"));
    }

    @Test
    public void anUnlockedSoundIsStoredHighlightedPlayedAndLabelled() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so
        // MediaPlayer.create succeeds under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        unlock();
        SoundChooserActivity chooser = openFromMenu(R.id.sm_sound, SoundChooserActivity.class);
        assertEquals(View.GONE, chooser.findViewById(R.id.iv_lock_2).getVisibility());

        View piano = chooser.findViewById(R.id.ll_sound_item_piano);
        piano.performClick();
        // Piano is index 3 in MusicController's sounds table: 0 none, 1 forest creek, 2 flute, 3
        // piano.
        assertEquals(3, prefs("settings").getInt("SelectedSound", 0));
        assertTrue(prefs("settings").getBoolean("sound", false));
        assertEquals(R.drawable.sound_item_bg_selected, shadowOf(piano.getBackground()).getCreatedFromResId());
        // Choosing a sound also starts it playing at once.
        assertTrue(player().isPlaying());
        assertEquals(getString(R.string.sound_on), menuSoundLabel());

        // Choosing none releases the player, clears "sound", restores the piano item's normal
        // background and switches the menu label to off.
        chooser.findViewById(R.id.ll_sound_item_none).performClick();
        assertNull(player());
        assertFalse(prefs("settings").getBoolean("sound", true));
        assertEquals(R.drawable.sound_item_selector, shadowOf(piano.getBackground()).getCreatedFromResId());
        assertEquals(getString(R.string.sound_off), menuSoundLabel());
        assertLeavesAfterItsExitAnimations(chooser, chooser.findViewById(R.id.iv_nav_up));
    }

    private static String getString(int id) {
        return context().getString(id);
    }

    private static String menuSoundLabel() {
        // Launches a fresh MainActivity for each call, so the label reflects the preferences as
        // they stand now.
        return ((TextView) launchMain().findViewById(R.id.sm_sound_text)).getText().toString();
    }
}
