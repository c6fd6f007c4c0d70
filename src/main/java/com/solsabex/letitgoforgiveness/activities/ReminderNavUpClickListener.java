/*
 * Makes the up-navigation icon act like the back key, so the exit animations play first.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class ReminderNavUpClickListener implements View.OnClickListener {

	final ReminderActivity activity;

	ReminderNavUpClickListener(ReminderActivity reminderActivity) {
		activity = reminderActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
