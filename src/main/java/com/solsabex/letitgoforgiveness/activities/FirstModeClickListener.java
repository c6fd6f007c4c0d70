package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class FirstModeClickListener implements View.OnClickListener {

	final MainActivity activity;

	FirstModeClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
		// Part one is marked complete before the zoom starts, which is the opposite order to
		// SecondModeClickListener.
		activity.markPartComplete(1);
        activity.zoomIn();
	}

}
