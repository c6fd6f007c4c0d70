/*
 * Runs the reminder settings screen, where the user picks a time and switches the reminder on or
 * off. The choice is saved to the "reminder" preferences and passed to SampleAlarmReceiver, which
 * sets or cancels the alarm. The background image and the sound flag come from the separate
 * "settings" preferences. A BackgroundLockManager decides whether the toggle works or opens
 * DonateActivity instead. Entering plays fade-in and balloon-slide animations, and back plays the
 * reverse animations first; only a back press with exitAllowed true actually leaves. Small
 * listener classes in this package hold this activity and use its package-visible toggle and alarm
 * method.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;
import com.solsabex.letitgoforgiveness.util.MusicController;
import com.solsabex.letitgoforgiveness.receivers.SampleAlarmReceiver;

public class ReminderActivity extends Activity implements View.OnClickListener {
	
	private TimePicker 			timePicker;
	private SharedPreferences	preferences;
	ToggleButton 				toggleButton;
	/**
	 * Used here only as a helper: its setAlarm and cancelAlarm are called with this activity as
	 * the context.
	 */
	SampleAlarmReceiver 		alarmReceiver = new SampleAlarmReceiver();
	private ImageView 			balloonView;
	private Typeface 			typeface;
	private BackgroundLockManager premiumChecker;
	/**
	 * Package-visible and not written anywhere in this class; while it is false, onBackPressed
	 * only starts the exit animations instead of finishing.
	 */
	boolean 					exitAllowed = false;
	/**
	 * Starts true and is cleared in onResume, so onPause stops the music only once the activity
	 * has resumed at least once.
	 */
	private boolean 			paused = true;
	private boolean 			eventsEnabled = true;
	private int 				defaultBgId = R.drawable.bg_1;
	/**
	 * Holds the drawable id now shown as the background. Because it starts at bg_1, loadBackground
	 * skips setting the image when the saved name resolves to that same drawable.
	 */
	private int 				bgId = defaultBgId;
	
	/**
	 * Final and package-visible so that ReminderTimeChangedListener can cancel the alarm when the
	 * time changes.
	 */
	final void setAlarmEnabled(boolean enabled){
		
		if (enabled)
			alarmReceiver.setAlarm(this);
		else
			alarmReceiver.cancelAlarm(this);			
	        
	}	
	
	/**
	 * Called in onCreate and again on every onResume, so the icon shows the current lock state
	 * each time the screen returns, for example from the donate screen.
	 */
	private void updateLockIcon(){
		ImageView lockIcon = (ImageView)findViewById(R.id.iv_lock);
		if (premiumChecker.isLocked()){
			lockIcon.setVisibility(View.VISIBLE);
		} else {
			lockIcon.setVisibility(View.GONE);		
		}		
	}
	
	private void applyTypeface(){
		typeface = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
		TextView headerText = (TextView)findViewById(R.id.title);
		headerText.setTypeface(typeface);
		
		TextView reminderHeader = (TextView)findViewById(R.id.tv_reminder_header);
		reminderHeader.setTypeface(typeface);
		
		TextView reminderBody = (TextView)findViewById(R.id.tv_reminder_text);		
		reminderBody.setTypeface(typeface);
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
	
	/**
	 * Unlike the fade-in, this uses fill-after to keep the icon transparent once the fade ends,
	 * and ReminderNavUpFadeListener is told when it ends.
	 */
	private void fadeOutNavUp(){
		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);    
		fadeOut.setDuration(1000);		
		fadeOut.setInterpolator(new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new ReminderNavUpFadeListener(this));
		navUp.startAnimation(animationSet);
	}

	private void fadeInScroll(){
		ScrollView scrollView = (ScrollView)findViewById(R.id.sv_reminder);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);    
		fadeIn.setDuration(1000);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeIn);
		scrollView.startAnimation(animationSet);
	}
	
	private void fadeOutScroll(){
		ScrollView scrollView = (ScrollView)findViewById(R.id.sv_reminder);		
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0);    
		fadeOut.setDuration(1000);		
		fadeOut.setInterpolator(new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		scrollView.startAnimation(animationSet);
	}
	
	private void initTimePicker(){
		timePicker = (TimePicker)findViewById(R.id.tp_reminder);
		// When nothing has been saved yet, the picker opens at 11:30.
		timePicker.setCurrentHour(preferences.getInt("hour", 11));
		timePicker.setCurrentMinute(preferences.getInt("minute", 30));
		// The listener is attached only after the saved time is loaded, so restoring the time here
		// cannot fire it and switch the reminder off.
		timePicker.setOnTimeChangedListener(new ReminderTimeChangedListener(this));	
	}
	
	private void loadBackground(){
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		ImageView bgView = (ImageView)findViewById(R.id.bg);
		// Resolves the saved drawable name to a resource id. For example, a saved name of bg_1
		// gives the same id that bgId starts with, so no image is set and the view keeps what the
		// layout gave it.
		int newBgId = getResources().getIdentifier(prefs.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
		if (bgId != newBgId){
			bgId = newBgId;
			bgView.setImageDrawable(getResources().getDrawable(bgId)); 
		}
	}
		
	private void initToggle(){
		toggleButton = (ToggleButton)findViewById(R.id.tb_reminder);
		toggleButton.setOnClickListener(this);
		// The toggle shows the saved on flag, and is off when nothing is saved.
		boolean isOn = preferences.getBoolean("isOn", false);
		toggleButton.setChecked(isOn);
	}

	/**
	 * Each value goes through its own edit and synchronous commit. All three are written before
	 * the alarm is set or cancelled to match the toggle.
	 */
	private void saveSettings(){
		preferences.edit().putInt("hour", timePicker.getCurrentHour()).commit();
		preferences.edit().putInt("minute", timePicker.getCurrentMinute()).commit();
		preferences.edit().putBoolean("isOn", toggleButton.isChecked()).commit();
		setAlarmEnabled(toggleButton.isChecked());	
		Log.d("", "alarm set " + toggleButton.isChecked());
	}
	
	/**
	 * The balloon slides out while the content fades in; startExitAnimations plays the same three
	 * effects in reverse.
	 */
	private void startEnterAnimations(){
		fadeInScroll();
		fadeInNavUp();
		slideBalloonOut();
	}
	
	private void startExitAnimations(){
		fadeOutScroll();
		fadeOutNavUp();
		slideBalloonIn();
	}
	
	public void slideBalloonOut() {
		TranslateAnimation translate = 
				new TranslateAnimation(0, -150, 0, 0);  	
		translate.setDuration(1000);
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);    
		fadeOut.setDuration(700);
		// Passing true makes the set's decelerate interpolator drive both the move and the fade.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translate);  
		animationSet.addAnimation(fadeOut);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new ReminderBalloonOutListener(this));
		balloonView.startAnimation(animationSet);
	}
	
	/**
	 * The reverse of slideBalloonOut: the balloon starts 150 pixels left and transparent, is
	 * opaque after 600 ms and back in place after 700 ms, and ReminderAnimationListener gets the
	 * end event.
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
		animationSet.setAnimationListener(new ReminderAnimationListener(this));
		
		balloonView.startAnimation(animationSet);
	}
	
	/**
	 * Handles both the back key and the up icon, which calls this through
	 * ReminderNavUpClickListener.
	 */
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
		switch (v.getId()) {
		case R.id.tb_reminder:
			 // While locked, tapping the toggle opens the donate screen, nothing is saved or
			 // scheduled, and the toggle goes back to the saved state.
			 if (premiumChecker.isLocked()){
			 	// The click has already flipped the toggle, so it is reset from the saved flag
			 	// before the donate screen opens.
			 	toggleButton.setChecked(preferences.getBoolean("isOn", false));
			      	Intent upgradeIntent = new Intent(this, DonateActivity.class);
			    	startActivity(upgradeIntent);
			    	overridePendingTransition (R.anim.fadein, R.anim.fadeout);
			} else {
				saveSettings();				
			}
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		
		// preferences must be assigned before initTimePicker and initToggle read it, and
		// premiumChecker must exist before updateLockIcon uses it.
		preferences = getSharedPreferences("reminder", Context.MODE_PRIVATE);
		balloonView = (ImageView)findViewById(R.id.balloon);
		
		startEnterAnimations();
		initTimePicker();
		initToggle();
		loadBackground();
		
		ImageView navUp = (ImageView)findViewById(R.id.iv_nav_up);
		navUp.setOnClickListener(new ReminderNavUpClickListener(this));
		
		applyTypeface();
		
		premiumChecker = new BackgroundLockManager(this);
		updateLockIcon();						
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
 		 // The sound on/off flag lives in the "settings" preferences, written by
 		 // SoundChooserActivity, not in this screen's "reminder" file.
 		 SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
         if  (prefs.getBoolean("sound", false))
             MusicController.play(this);
         updateLockIcon();
     }
	
	@Override
	public void onStart() {
		super.onStart();
		// eventsEnabled is never changed in this class, so every start and stop is reported to
		// EasyTracker.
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
