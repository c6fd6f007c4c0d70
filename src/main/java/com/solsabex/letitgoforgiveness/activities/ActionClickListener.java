/*
 * Toggles the main activity's sliding menu open or shut on every click of the view this listener
 * is set on.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        activity.slidingMenu.toggle();
    }
}
