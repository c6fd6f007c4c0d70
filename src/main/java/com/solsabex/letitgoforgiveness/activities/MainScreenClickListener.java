package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class MainScreenClickListener implements View.OnClickListener {

	final MainActivity activity;

    MainScreenClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        // Returns to the main screen on any click.
        activity.showMainScreen();
    }
}
