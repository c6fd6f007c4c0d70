/*
 * Shows the contact screen over the background saved under "BG_IMG_NAME" in the "settings"
 * preferences. On entry the content fades in and the balloon slides left while fading out. On
 * back, the reverse animations run before the activity finishes. Leaving takes two passes through
 * onBackPressed, with exitAnimationFinished deciding which branch runs. Music follows resume and
 * pause through MusicController, and analytics follow start and stop.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.MusicController;

/**
 * Shows how to reach the authors. The e-mail address in the text is linked by its TextView.
 */
public class ContactActivity extends Activity {

	private ImageView 			balloonView;
	/**
	 * Package-private so that code outside this class can open the exit gate. While it is false,
	 * back only starts the exit animations.
	 */
	boolean 					exitAnimationFinished = false;
	/**
	 * Starts true and is cleared by the first onResume, so onPause stops music only after a resume
	 * has happened.
	 */
	private boolean 			paused = true;
	private boolean 			eventsEnabled = true;
	private int 				defaultBgId = R.drawable.bg_1;
	/**
	 * Starts equal to the default, so loadBackground only swaps the drawable when the saved name
	 * resolves to another id. A saved "bg_7" replaces the image, while the default "bg_1" leaves
	 * the view as it is.
	 */
	private int 				bgId = defaultBgId;

	private void applyTypeface(){
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
		((TextView)findViewById(R.id.title)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_contact_text)).setTypeface(typeface);
	}

	private void fadeContent(float from, float to){
		findViewById(R.id.sv_contact).startAnimation(ScreenAnimations.fade(from, to, 1000));
		findViewById(R.id.iv_nav_up).startAnimation(ScreenAnimations.fade(from, to, 1000));
	}

	private void loadBackground(){
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		ImageView bgView = (ImageView)findViewById(R.id.bg);
		// getIdentifier turns the saved drawable name into an id at run time, so the preference
		// holds names rather than ids.
		int newBgId = getResources().getIdentifier(prefs.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
		if (bgId != newBgId){
			bgId = newBgId;
			bgView.setImageDrawable(getResources().getDrawable(bgId));
		}
	}

	@Override
	public void onBackPressed(){
		if (exitAnimationFinished){
			super.onBackPressed();
			// Passing zero for both resources turns off the window transition, since the screen
			// has already run its own exit animations.
			overridePendingTransition (0, 0);
		} else{
			// The content fades from fully shown to hidden over 1000 ms, the same duration as the
			// entry fade.
			fadeContent(1, 0);
			// The last exit animation: its end lets onBackPressed leave.
			ScreenAnimations.slideBalloonIn(balloonView, new ContactAnimationListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		balloonView = (ImageView)findViewById(R.id.balloon);

		fadeContent(0, 1);
		ScreenAnimations.slideBalloonOut(balloonView);
		loadBackground();

		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		navUp.setOnClickListener(new ContactClickListener(this));

		applyTypeface();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops only after a resume has happened.
		if (!paused){
			MusicController.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Music plays only when "sound" is true; MusicController.play then reads which sound is
		// selected.
		if (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("sound", false))
			MusicController.play(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start here is paired with the stop in onStop.
		if (eventsEnabled)
			EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop(){
		super.onStop();
		if (eventsEnabled)
			EasyTracker.getInstance(this).activityStop(this);
	}

}
