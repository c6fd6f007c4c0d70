/*
 * Lets the user pick one of the sound items, the first being none, and keeps the pick in the
 * "settings" preferences. While unlocked, a click on an item does several things in order. It
 * clears the old item's highlight and stores the new index under SelectedSound. It then highlights
 * the new item, starts or stops MusicController, stores the "sound" flag that both activities read
 * in onResume, and sends an analytics event. While BackgroundLockManager reports locked, four lock
 * icons show and any item click opens DonateActivity instead. Entry and exit play title, list,
 * up-icon and balloon animations, and back only finishes once exitAllowed is true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;
import com.solsabex.letitgoforgiveness.util.MusicController;
import com.solsabex.letitgoforgiveness.receivers.SampleAlarmReceiver;

public class SoundChooserActivity extends Activity implements View.OnClickListener {	
	
	SampleAlarmReceiver 		alarmReceiver = new SampleAlarmReceiver();
	/**
	 * The index into this array is the value stored under SelectedSound, so 0 is the none item and
	 * 4 the lake item. The stored value must stay within 0..4, or the lookups in markSelectedSound
	 * and unmarkSoundItem fall outside the array.
	 */
	private int[]  				soundItemIds = {R.id.ll_sound_item_none, R.id.ll_sound_item_forest, R.id.ll_sound_item_tibetan,
														R.id.ll_sound_item_piano, R.id.ll_sound_item_lake};
	private BackgroundLockManager premiumChecker;
	private Typeface 			typeface;

	private TextView 			titleView;
	private ImageView 			balloonView;
	/**
	 * Package-visible and not written in this class; while it is false, back only starts the exit
	 * animations.
	 */
	boolean 					exitAllowed = false;
	private SharedPreferences 	preferences;
	/**
	 * Starts true and is cleared in onResume, so onPause stops the music only after the activity
	 * has resumed once.
	 */
	private boolean 			paused = true;
	private boolean 			eventsEnabled = true;
	private int 				defaultBgId = R.drawable.bg_1;
	private int 				bgId = defaultBgId;
	
	/**
	 * Example: with Forest Creek saved as 1, tapping Piano calls selectSound(3). Item 1 gets the
	 * plain selector background back, 3 is committed, item 3 gets the selected background,
	 * playback starts and "sound" is stored as true. Tapping none stores 0, starts and at once
	 * stops playback, and stores "sound" as false.
	 */
	private void selectSound(int soundId){
		int selectedSound = preferences.getInt("SelectedSound", 0);
		// The old index must be read before the new one is committed, or the old item's highlight
		// would never be cleared.
		unmarkSoundItem(selectedSound);
		preferences.edit().putInt("SelectedSound", soundId).commit();
		// Reads the index back from preferences, so it relies on the commit just above.
		markSelectedSound();
		MusicController.play(this);
		boolean soundOn;
		if (soundId == 0){
			MusicController.stop();
			soundOn = false;
		}else
			soundOn = true;
		
		// This flag is what onResume here and in ReminderActivity checks before starting music.
		preferences.edit().putBoolean("sound", soundOn).commit();
	}
	
	/**
	 * Sends a ui_action / sound_chosen event with the sound's display name as the label and no
	 * value.
	 */
	private void trackSoundChosen(String soundName){
		if (eventsEnabled){
			EasyTracker.getInstance(this)
					.send(MapBuilder.createEvent("ui_action", "sound_chosen", soundName, null).build());
		}
	}
	
	private void unmarkSoundItem(int index){
		RelativeLayout item = (RelativeLayout) findViewById(soundItemIds[index]);
		item.setBackgroundResource(R.drawable.sound_item_selector);
	}
	
	/**
	 * All four icons follow the same lock state, so they show or hide together.
	 */
	private void updateLockIcons(){		
		int lockIds[] = {R.id.iv_lock_1, R.id.iv_lock_2, R.id.iv_lock_3, R.id.iv_lock_4};
		for (int i = 0; i < lockIds.length; i++){
			ImageView lockIcon = (ImageView)findViewById(lockIds[i]);
			if (premiumChecker.isLocked()){
				lockIcon.setVisibility(View.VISIBLE);
			} else {
				lockIcon.setVisibility(View.GONE);		
			}
		}
	}
	
	private void markSelectedSound(){
		int selectedSound = preferences.getInt("SelectedSound", 0);
		RelativeLayout item = (RelativeLayout) findViewById(soundItemIds[selectedSound]);
		item.setBackgroundResource(R.drawable.sound_item_bg_selected);
	}
	
	private void applyTypeface(){
		typeface = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
		int fontedIds [] = {R.id.tv_sounds_title, R.id.tv_sound_item_none, R.id.tv_sound_item_forest, R.id.tv_sound_item_tibetan,
				R.id.tv_sound_item_piano, R.id.tv_sound_item_lake};
		for (int j = 0; j < fontedIds.length; j++){
			TextView textField = (TextView) findViewById(fontedIds[j]);
			textField.setTypeface(typeface);
		}
	}
	
	/**
	 * Only the sound items get this activity as their click listener; the up icon gets its own
	 * listener, so onClick only ever sees item ids.
	 */
	private void setItemClickListeners(){
		for (int i = 0; i < soundItemIds.length; i++){
			RelativeLayout item = (RelativeLayout) findViewById(soundItemIds[i]);
			item.setOnClickListener(this);
		}
		
	}
	
	private void fadeInNavUp(){
		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);    
		fadeIn.setDuration(1000);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeIn);
		navUp.startAnimation(animationSet);
	}
	
	private void fadeOutNavUp(){
		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);    
		fadeOut.setDuration(1000);		
		fadeOut.setInterpolator(new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		// SoundChooserNavUpFadeListener is told when the up icon's fade-out ends.
		animationSet.setAnimationListener(new SoundChooserNavUpFadeListener(this));
		navUp.startAnimation(animationSet);
	}
	
	private void fadeInScroll(){
		ScrollView scrollView = (ScrollView)findViewById(R.id.sv_sound_chooser);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);    
		fadeIn.setDuration(1000);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeIn);
		scrollView.startAnimation(animationSet);
	}
	
	private void fadeOutScroll(){
		ScrollView scrollView = (ScrollView)findViewById(R.id.sv_sound_chooser);		
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0);    
		fadeOut.setDuration(1000);		
		fadeOut.setInterpolator(new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		scrollView.startAnimation(animationSet);
	}
	
	/**
	 * The title starts 60% of the screen width to the left, for example 648 pixels on a
	 * 1080-pixel-wide display, and slides in while fading in over 1000 ms. AnimationSet(false)
	 * lets the move decelerate while the fade accelerates, and SoundChooserTitleListener gets the
	 * events.
	 */
	private void slideTitleIn() {
		Display display = getScreenDisplay();
		TranslateAnimation translate = 
				new TranslateAnimation(0-(float) (display.getWidth() * 0.6), 0, 0, 0);  	
		translate.setDuration(1000);
		translate.setInterpolator(new DecelerateInterpolator());
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);    
		fadeIn.setDuration(1000);	
		fadeIn.setInterpolator(new AccelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);		
		animationSet.addAnimation(translate);  
		animationSet.addAnimation(fadeIn);
		animationSet.setAnimationListener(new SoundChooserTitleListener(this));
		titleView.startAnimation(animationSet);
	}
	
	/**
	 * The mirror of slideTitleIn, but the set is built with true, so its decelerate interpolator
	 * drives both children, and fill-after leaves the title off-screen and transparent.
	 */
	private void slideTitleOut() {
		Display display = getScreenDisplay();
		TranslateAnimation translate = 
				new TranslateAnimation(0, 0-(float) (display.getWidth() * 0.6), 0, 0);  			
		translate.setDuration(1000);
	
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);    
		fadeOut.setDuration(1000);					
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translate);  
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		titleView.startAnimation(animationSet);
	}
	
	private Display getScreenDisplay() {
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	
	/**
	 * The image is set only when the saved name resolves to a drawable other than the one bgId
	 * already holds, which at first is bg_1.
	 */
	private void loadBackground(){
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		ImageView bgView = (ImageView)findViewById(R.id.bg);
		int newBgId = getResources().getIdentifier(prefs.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
		if (bgId != newBgId){
			bgId = newBgId;
			bgView.setImageDrawable(getResources().getDrawable(bgId)); 
		}
	}
	
	private void startEnterAnimations(){
		slideTitleIn();
		fadeInScroll();
		fadeInNavUp();
		slideBalloonOut();
	}
	
	private void startExitAnimations(){
		slideTitleOut();
		fadeOutScroll();
		fadeOutNavUp();
		slideBalloonIn();
	}
	
	/**
	 * Moves the balloon 150 pixels left over 1000 ms while it fades out in the first 700 ms;
	 * fill-after keeps it hidden, and SoundChooserBalloonOutListener gets the end event.
	 */
	public void slideBalloonOut() {
		TranslateAnimation translate = 
				new TranslateAnimation(0, -150, 0, 0);  	
		translate.setDuration(1000);
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);    
		fadeOut.setDuration(700);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translate);  
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new SoundChooserBalloonOutListener(this));
		balloonView.startAnimation(animationSet);
	}
	
	/**
	 * Brings the balloon back from 150 pixels left; it is opaque after 600 ms and in place after
	 * 700 ms, and SoundChooserAnimationListener gets the end event.
	 */
	public void slideBalloonIn() {
		TranslateAnimation translate = 
				new TranslateAnimation(-150, 0, 0, 0);  	
		translate.setDuration(700);
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);    
		fadeIn.setDuration(600);	
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translate);  
		animationSet.addAnimation(fadeIn);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new SoundChooserAnimationListener(this));

		balloonView.startAnimation(animationSet);
	}
	
	@Override
	public void onBackPressed(){
		if (exitAllowed){
			super.onBackPressed();
			overridePendingTransition (0, 0);
		} else{
			startExitAnimations();
		}
	}
	
	@Override
	public void onClick(View v) {
		// While locked, any sound item, including none, opens the donate screen and leaves the
		// saved choice and highlight as they were.
		if (premiumChecker.isLocked()){						
			Intent upgradeIntent = new Intent(this, DonateActivity.class);
			startActivity(upgradeIntent);
			overridePendingTransition (R.anim.fadein, R.anim.fadeout);
		} else {
			String soundName;
			// Each case passes the item's position in soundItemIds to selectSound and then logs
			// its label; an id not listed here does nothing.
			switch (v.getId()) {
				case R.id.ll_sound_item_none:
					selectSound(0);
					soundName = "none";
					trackSoundChosen(soundName);
					break;
				case R.id.ll_sound_item_forest:
					selectSound(1);
					soundName = "Forest Creek";
					trackSoundChosen(soundName);
					break;
				case R.id.ll_sound_item_tibetan:
					selectSound(2);
					soundName = "N. American Flute";
					trackSoundChosen(soundName);
					break;
				case R.id.ll_sound_item_piano:
					selectSound(3);
					soundName = "Piano";
					trackSoundChosen(soundName);
					break;
				case R.id.ll_sound_item_lake:
					selectSound(4);
					soundName = "Lake Waves";
					trackSoundChosen(soundName);
					break;
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_chooser);
		
		balloonView = (ImageView)findViewById(R.id.balloon);
		titleView = (TextView)findViewById(R.id.tv_sounds_title);
		
		// preferences and the two views must be set before startEnterAnimations and
		// markSelectedSound use them, and premiumChecker must be created before updateLockIcons
		// runs.
		preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		
		startEnterAnimations();	
		loadBackground();
		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		navUp.setOnClickListener(new SoundChooserClickListener(this));
		
		applyTypeface();
		setItemClickListeners();
		// Highlights the saved choice on entry, or the none item when nothing is saved.
		markSelectedSound();
		
		premiumChecker = new BackgroundLockManager(this);
		updateLockIcons();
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
 		 SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
         // Music starts on resume only if the saved "sound" flag is true; selectSound keeps that
         // flag false for none.
         if  (prefs.getBoolean("sound", false))
             MusicController.play(this);
         // Refreshed on each resume so the icons match the current lock state when the screen
         // returns, for example from the donate screen.
         updateLockIcons();
     }
	 
	 @Override
		public void onStart() {
			super.onStart();
			// eventsEnabled is never changed in this class, so every start and stop is reported.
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
