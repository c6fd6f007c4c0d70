/*
 * Lets the user donate through in-app billing. Billing setup starts in onCreate and is released in
 * onDestroy. The four tier buttons, prices and labels start disabled. Tapping the show text fades
 * the intro out; a listener then swaps in the options layout. Only while donationsEnabled is true
 * does a button click launch a purchase; its result goes to DonatePurchaseListener, and
 * unlockPremium records the amount in the premium preferences. Back follows the same two-pass exit
 * as the contact screen: exitAllowed is set by DonateAnimationListener when the balloon returns.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.billing.BillingConsumeListener;
import com.solsabex.letitgoforgiveness.billing.BillingHelper;
import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;
import com.solsabex.letitgoforgiveness.util.MusicController;

/**
 * Donations through in-app billing. Any donation unlocks the premium backgrounds, sounds and
 * reminder.
 */
public class DonateActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code passed to launchPurchaseFlow, which lets the purchase result be matched to this
	 * flow.
	 */
	private static final int PURCHASE_REQUEST = 10001;

	/**
	 * buttonIds, priceIds and labelIds each list the four tiers in the same order: tiny, small,
	 * medium, large.
	 */
	private int[] 				buttonIds = {R.id.btn_tiny_donation, R.id.btn_small_donation, R.id.btn_medium_donation, R.id.btn_large_donation};
	private int[] 				priceIds = {R.id.tv_tiny_price, R.id.tv_small_price, R.id.tv_medium_price, R.id.tv_large_price};
	private int[] 				labelIds = {R.id.tv_tiny_label, R.id.tv_small_label, R.id.tv_medium_label, R.id.tv_large_label};

	/**
	 * Created in onCreate, disposed of and set to null in onDestroy.
	 */
	BillingHelper 				billingHelper;
	/**
	 * Built with this activity, so the listener can act on the screen when a consume finishes.
	 */
	BillingConsumeListener 		consumeListener = new DonateConsumeListener(this);
	Context 					activityContext = this;
	/**
	 * While false, purchase ignores every click; clicking a tier does nothing until the options
	 * are open.
	 */
	boolean 					donationsEnabled = false;
	/**
	 * Set by DonateAnimationListener when the balloon returns; the next onBackPressed then
	 * finishes the activity.
	 */
	boolean 					exitAllowed = false;

	private ImageView 			balloonView;
	private RelativeLayout 		introLayout;
	private LinearLayout 		optionsLayout;
	private TextView 			showOptionsText;
	private TextView 			hideOptionsText;
	private boolean 			paused = true;
	private boolean 			eventsEnabled = true;
	private int 				defaultBgId = R.drawable.bg_1;
	private int 				bgId = defaultBgId;

	/**
	 * The part of a store product title that names the product: the store appends the app's name
	 * in parentheses.
	 */
	static String getKeyPart(DonateActivity activity, String title) {
		// lastIndexOf finds the final " (", so a product name that contains its own parenthesis
		// keeps it. For example, "Large Donation (Balloon Release)" has " (" at index 14 and
		// yields "Large Donation". A title without " (" is returned unchanged.
		int appNameStart = title.lastIndexOf(" (");
		return appNameStart < 0 ? title : title.substring(0, appNameStart);
	}

	/**
	 * Records the donated amount, which unlocks everything, and thanks the user.
	 */
	static void unlockPremium(DonateActivity activity, float amount) {
		// The amount is added to any earlier total rather than replacing it.
		new BackgroundLockManager(activity).recordDonation(amount);
		Toast.makeText(activity, R.string.donation_thanks, Toast.LENGTH_LONG).show();
	}

	final void queryInventory() {
		// Inventory results go to DonateInventoryListener.
		billingHelper.queryInventory(new DonateInventoryListener(this));
	}

	private void setViewsEnabled(int[] ids, boolean enabled) {
		for (int id : ids) {
			// Every id must exist in the current layout; otherwise findViewById returns null and
			// this throws.
			findViewById(id).setEnabled(enabled);
		}
	}

	final void enableButtons() {
		setViewsEnabled(buttonIds, true);
	}

	final void disableButtons() {
		setViewsEnabled(buttonIds, false);
	}

	final void enablePrices() {
		setViewsEnabled(priceIds, true);
	}

	final void disablePrices() {
		setViewsEnabled(priceIds, false);
	}

	final void enableLabels() {
		setViewsEnabled(labelIds, true);
	}

	final void disableLabels() {
		setViewsEnabled(labelIds, false);
	}

	/**
	 * The intro fades out, then the enable listener shows the options and enables them.
	 */
	private void openOptions() {
		AnimationSet hide = ScreenAnimations.fade(1, 0, 500);
		// Both fades last 500 ms. The fade-in is built here and handed to the listener, which uses
		// it once the intro has faded out.
		hide.setAnimationListener(new DonateEnableAnimationListener(this, introLayout, optionsLayout, ScreenAnimations.fade(0, 1, 500), hideOptionsText, showOptionsText));
		introLayout.startAnimation(hide);
	}

	/**
	 * The options fade out, then the disable listener shows the intro and disables them.
	 */
	private void closeOptions() {
		AnimationSet hide = ScreenAnimations.fade(1, 0, 500);
		// The mirror of openOptions: the options layout fades out first, and the intro is brought
		// back by the listener.
		hide.setAnimationListener(new DonateDisableAnimationListener(this, optionsLayout, introLayout, ScreenAnimations.fade(0, 1, 500), showOptionsText, hideOptionsText));
		optionsLayout.startAnimation(hide);
	}

	private void purchase(String sku) {
		if (donationsEnabled) {
			// The SKU, the request code and a fresh purchase listener go to the billing helper,
			// which runs the purchase flow.
			billingHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST, new DonatePurchaseListener(this));
		}
	}

	private void loadBackground(){
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		int newBgId = getResources().getIdentifier(prefs.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
		if (bgId != newBgId){
			bgId = newBgId;
			((ImageView)findViewById(R.id.bg)).setImageDrawable(getResources().getDrawable(bgId));
		}
	}

	private void fadeContent(float from, float to){
		findViewById(R.id.sv_donate).startAnimation(ScreenAnimations.fade(from, to, 1000));
		findViewById(R.id.iv_nav_up).startAnimation(ScreenAnimations.fade(from, to, 1000));
	}

	@Override
	public void onBackPressed(){
		if (exitAllowed){
			super.onBackPressed();
			// Turns off the window transition, since the exit animations have already played.
			overridePendingTransition (0, 0);
		} else{
			fadeContent(1, 0);
			// The balloon slides back over 700 ms, and the content fades over 1000 ms.
			ScreenAnimations.slideBalloonIn(balloonView, new DonateAnimationListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_nav_up:
				// The up arrow goes through the same animated back path as the system back button.
				onBackPressed();
				break;
			case R.id.tv_donate_show:
				openOptions();
				break;
			case R.id.tv_donate_hide:
				closeOptions();
				break;
			case R.id.btn_tiny_donation:
				// Each tier button maps to its SKU string; the four cases follow the order of
				// buttonIds.
				purchase("tiny_donation");
				break;
			case R.id.btn_small_donation:
				purchase("small_donation");
				break;
			case R.id.btn_medium_donation:
				purchase("medium_donation");
				break;
			case R.id.btn_large_donation:
				purchase("large_donation");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);

		balloonView = (ImageView)findViewById(R.id.balloon);
		introLayout = (RelativeLayout)findViewById(R.id.rl_donate_intro);
		optionsLayout = (LinearLayout)findViewById(R.id.ll_donate_options);
		showOptionsText = (TextView)findViewById(R.id.tv_donate_show);
		hideOptionsText = (TextView)findViewById(R.id.tv_donate_hide);

		// The entry animations start before the background is loaded.
		fadeContent(0, 1);
		ScreenAnimations.slideBalloonOut(balloonView);
		loadBackground();

		int[] clickIds = {R.id.iv_nav_up, R.id.tv_donate_show, R.id.tv_donate_hide};
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		// The tier buttons share this activity as their click listener, and onClick tells them
		// apart by view id.
		for (int id : buttonIds) {
			findViewById(id).setOnClickListener(this);
		}

		Typeface typeface = Typeface.createFromAsset(getAssets(), "Nobile_Regular.ttf");
		int[] fontedIds = {R.id.title, R.id.tv_donate_intro, R.id.tv_donate_show, R.id.tv_donate_hide};
		for (int id : fontedIds) {
			((TextView)findViewById(id)).setTypeface(typeface);
		}

		// Buttons, prices and labels all start disabled, so no tier can be pressed before the
		// options are shown.
		disableButtons();
		disablePrices();
		disableLabels();

		billingHelper = new BillingHelper(this);
		// Setup continues through DonateBillingSetupListener. The helper must exist before
		// queryInventory or purchase use it.
		billingHelper.startSetup(new DonateBillingSetupListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check plus nulling afterwards means the helper is disposed of at most once.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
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
		// Music plays only when "sound" is true.
		if (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("sound", false))
			MusicController.play(this);
	}

	@Override
	public void onStart() {
		super.onStart();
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
