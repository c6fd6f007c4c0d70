package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        // actionHandler is read on each click, so a replaced handler takes effect without
        // re-registering.
        activity.actionHandler.perform();
    }
}
