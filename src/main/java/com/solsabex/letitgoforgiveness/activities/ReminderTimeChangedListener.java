/*
 * Switches the reminder off whenever the picked time changes while the toggle is on: the alarm is
 * cancelled and the toggle unchecked, but the saved on flag stays until the toggle is tapped
 * again.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.widget.TimePicker;

class ReminderTimeChangedListener implements TimePicker.OnTimeChangedListener {

	final ReminderActivity activity;

	ReminderTimeChangedListener(ReminderActivity reminderActivity) {
		activity = reminderActivity;
	}

	@Override
	public void onTimeChanged(TimePicker timePicker, int h, int m) {
		if (activity.toggleButton.isChecked()){
			activity.setAlarmEnabled(false);
			activity.toggleButton.setChecked(false);				
		}
	}

}
