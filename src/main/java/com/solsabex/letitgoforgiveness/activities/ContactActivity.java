package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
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
	boolean 					exitAnimationFinished = false;
	private boolean 			paused = true;
	private boolean 			eventsEnabled = true;
	private int 				defaultBgId = R.drawable.bg_1;
	private int 				bgId = defaultBgId;

	private void applyTypeface(){
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
		((TextView)findViewById(R.id.title)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_contact_text)).setTypeface(typeface);
	}

	private AnimationSet fade(float from, float to){
		AlphaAnimation fade = new AlphaAnimation(from, to);
		fade.setDuration(1000);
		fade.setInterpolator(to > from ? new AccelerateInterpolator() : new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fade);
		animationSet.setFillAfter(true);
		return animationSet;
	}

	private void fadeContent(float from, float to){
		findViewById(R.id.sv_contact).startAnimation(fade(from, to));
		findViewById(R.id.iv_nav_up).startAnimation(fade(from, to));
	}

	private void loadBackground(){
		SharedPreferences prefs = getSharedPreferences("settings", 0);
		ImageView bgView = (ImageView)findViewById(R.id.bg);
		int newBgId = prefs.getInt("BG_IMG_ID", defaultBgId);
		if (bgId != newBgId){
			bgId = newBgId;
			bgView.setImageDrawable(getResources().getDrawable(bgId));
		}
	}

	public void slideBalloonOut() {
		TranslateAnimation translate = new TranslateAnimation(0, -150, 0, 0);
		translate.setDuration(1000);
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(700);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translate);
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		balloonView.startAnimation(animationSet);
	}

	public void slideBalloonIn() {
		TranslateAnimation translate = new TranslateAnimation(-150, 0, 0, 0);
		translate.setDuration(700);
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(600);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translate);
		animationSet.addAnimation(fadeIn);
		animationSet.setFillAfter(true);
		// The last exit animation: its end lets onBackPressed leave.
		animationSet.setAnimationListener(new ContactAnimationListener(this));
		balloonView.startAnimation(animationSet);
	}

	@Override
	public void onBackPressed(){
		if (exitAnimationFinished){
			super.onBackPressed();
			overridePendingTransition (0, 0);
		} else{
			fadeContent(1, 0);
			slideBalloonIn();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		balloonView = (ImageView)findViewById(R.id.balloon);

		fadeContent(0, 1);
		slideBalloonOut();
		loadBackground();

		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		navUp.setOnClickListener(new ContactClickListener(this));

		applyTypeface();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!paused){
			MusicController.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (getSharedPreferences("settings", 0).getBoolean("sound", false))
			MusicController.play(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (eventsEnabled)
			EasyTracker.getInstance((Context) this).activityStart(this);
	}

	@Override
	public void onStop(){
		super.onStop();
		if (eventsEnabled)
			EasyTracker.getInstance((Context) this).activityStop(this);
	}

}
