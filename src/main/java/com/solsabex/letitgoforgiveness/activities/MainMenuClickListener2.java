package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

import com.solsabex.letitgoforgiveness.R;

class MainMenuClickListener2 implements android.view.View.OnClickListener{
	final MainActivity activity;

	MainMenuClickListener2(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())	{
    		case R.id.sm_sound:
    			activity.sideMenu.close();
    			activity.openSoundChooser();
    			break;
    		case R.id.sm_reminder:
    			activity.sideMenu.close();
    			activity.openReminder();
    			break;
    		case R.id.sm_donate:
    			activity.sideMenu.close();
    			activity.openDonate();
    			break;
    		case R.id.sm_contact:
    			activity.sideMenu.close();
    			activity.openContact();
    			break;
    		case R.id.sm_share:
    			activity.sideMenu.close();
    			activity.share();
    			break;
    		case R.id.sm_ligf:
    			activity.sideMenu.close();
    			activity.openLetItGoForgiveness();
    			break;
    		case R.id.sm_bg_chooser:
    			activity.sideMenu.close();
    			activity.openBackgroundChooser();
    			break;
		}
	}
}
