package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class FirstModeClickListener implements View.OnClickListener {

	final MainActivity activity;

	FirstModeClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
		// The mode is set before the mode is shown, which is the opposite order to
		// SecondModeClickListener.
		activity.setCurrentMode(1);
        activity.showFirstMode();
	}

}
