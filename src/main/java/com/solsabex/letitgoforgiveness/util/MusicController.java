package com.solsabex.letitgoforgiveness.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.solsabex.letitgoforgiveness.R;

/**
 * Plays the sound chosen in SoundChooserActivity, looping, for whichever screen is showing.
 */
public final class MusicController {

    /**
     * Indexed by the "SelectedSound" value in "settings": 0 is none, then the sound chooser's
     * order.
     */
    private static final int[] sounds = {0, R.raw.forest_creek, R.raw.american_flute, R.raw.piano, R.raw.lake_waves};

    private static MediaPlayer player;

    private MusicController() {
    }

    /**
     * Replaces whatever plays with the selected sound. Nothing plays when the selection is none.
     */
    public static void play(Context context) {
        stop();
        int selectedSound = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("SelectedSound", 0);
        if (selectedSound == 0) {
            return;
        }
        player = MediaPlayer.create(context.getApplicationContext(), sounds[selectedSound]);
        // create gives null when the sound cannot be opened.
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
