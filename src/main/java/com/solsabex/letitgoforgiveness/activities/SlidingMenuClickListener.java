/*
 * Handles clicks on MainActivity's sliding menu entries. Each known id first closes the menu with
 * showContent, then calls the matching open or share method on the activity. A click from any
 * other view id matches no case and does nothing.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

import com.solsabex.letitgoforgiveness.R;

class SlidingMenuClickListener implements View.OnClickListener{
	final MainActivity activity;

	SlidingMenuClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())	{
    		case R.id.sm_sound:
    			// The menu is closed before the next screen starts, so it is already shut when the
    			// user comes back.
    			activity.slidingMenu.showContent();
    			activity.openSoundChooser();
    			break;
    		case R.id.sm_reminder:
    			activity.slidingMenu.showContent();
    			activity.openReminder();
    			break;
    		case R.id.sm_donate:
    			activity.slidingMenu.showContent();
    			activity.openDonate();
    			break;
    		case R.id.sm_contact:
    			activity.slidingMenu.showContent();
    			activity.openContact();
    			break;
    		case R.id.sm_share:
    			activity.slidingMenu.showContent();
    			activity.shareApp();
    			break;
    		case R.id.sm_ligf:
    			activity.slidingMenu.showContent();
    			activity.openBlog();
    			break;
    		case R.id.sm_bg_chooser:
    			activity.slidingMenu.showContent();
    			activity.openBackgroundChooser();
    			break;
		}
	}
}
