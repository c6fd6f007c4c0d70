package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class MainScreenClickListener implements View.OnClickListener {

	final MainActivity activity;

    MainScreenClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        // Replays the hints from the start on any click.
        activity.showHints();
    }
}
