package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class ProceedClickListener implements View.OnClickListener {

	final MainActivity activity;

	ProceedClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
        // Clicks are ignored until the end message is shown.
        if (activity.endMessageShown)
            activity.hideEndMessage();
	}

}
