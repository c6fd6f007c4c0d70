package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class SecondModeClickListener implements View.OnClickListener {

	final MainActivity activity;

	SecondModeClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
        // showSecondMode runs while the current mode still holds its previous value.
        activity.showSecondMode();
        activity.setCurrentMode(2);
	}

}
