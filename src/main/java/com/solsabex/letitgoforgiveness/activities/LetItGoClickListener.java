/*
 * Sends any click on the view it is attached to into the activity's onBackPressed, the same
 * handler the system back key calls.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class LetItGoClickListener implements View.OnClickListener {

    final LetItGoForgivenessActivity activity;

    LetItGoClickListener(LetItGoForgivenessActivity letitgoforgivenessactivity) {
        activity = letitgoforgivenessactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
