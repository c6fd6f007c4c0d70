/*
 * Passes every touch on its view to the main activity's own touch handling and returns false, so
 * the touch is not consumed and the view's own handling still runs.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

	final MainActivity activity;

	MainTouchListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.onTouchEvent(motionevent);
		return false;
	}

}
