package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class SecondModeClickListener implements View.OnClickListener {

	final MainActivity activity;

	SecondModeClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
        // The zoom out starts before part two is marked complete.
        activity.zoomOut();
        activity.markPartComplete(2);
	}

}
