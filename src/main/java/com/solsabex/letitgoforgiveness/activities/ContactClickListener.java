/*
 * Sends any click on the view it is attached to into the contact activity's onBackPressed, the
 * same handler the back key uses.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class ContactClickListener implements View.OnClickListener {

    final ContactActivity activity;

    ContactClickListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
