/*
 * Sends any click on the view it is attached to into the sound chooser activity's onBackPressed,
 * the same handler the system back key calls.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class SoundChooserClickListener implements View.OnClickListener {

    final SoundChooserActivity activity;

    SoundChooserClickListener(SoundChooserActivity soundchooseractivity) {
        activity = soundchooseractivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
