/*
 * Shows one section of a website in a WebView, laid over a background image picked from saved
 * settings. onCreate applies that background, fades in the web view and the nav-up image, sets up
 * the WebView and loads the page chosen by the intent's "url" extra. The back key first walks back
 * through the WebView's history. Once there is no history, onBackPressed fades the content out,
 * or, if exitOnBack is true, finishes with no transition. Analytics start and stop follow onStart
 * and onStop while trackingEnabled is true.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.solsabex.letitgoforgiveness.R;

/**
 * Shows the site's pages in a WebView
 */
public class LetItGoForgivenessActivity extends Activity {

    private String baseUrl = "http://website.example/";
    private String tipsPath = "tips/";
    private String storiesPath = "stories/";
    private String quotesPath = "quotes/";
    private String miracleMomentsPath = "miracle-moments/";
    private WebView webView;
    ProgressBar progressBar;
    private int defaultBgImageId = R.drawable.bg_1;
    /**
     * Starting at the bg_1 ID means applySavedBackground only swaps the image when the saved name
     * resolves to a different resource ID.
     */
    private int bgImageId = defaultBgImageId;
    /**
     * Only set here, so analytics calls in onStart and onStop always run.
     */
    private boolean trackingEnabled = true;
    /**
     * Package-visible and never set to true in this class; while false, back fades the content
     * instead of leaving.
     */
    boolean exitOnBack = false;

    private void applySavedBackground(){
        SharedPreferences settings = getSharedPreferences( "settings", Context.MODE_PRIVATE);
        // Turns the saved drawable name into a resource ID at runtime, using "bg_1" when nothing
        // is stored.
        int id = getResources().getIdentifier(settings.getString("BG_IMG_NAME", "bg_1"), "drawable", getPackageName());
        // Skips reloading the drawable when the saved choice already matches the current one.
        if (bgImageId != id) {
            bgImageId = id;
            ImageView ligfBg = (ImageView)findViewById( R.id.ligf_bg);
            ligfBg.setImageDrawable( getResources().getDrawable( bgImageId));
        }
    }


    /**
     * Both fades start together and last 1000 ms each, so they finish at the same time.
     */
    private void fadeInContent(){
        fadeInWebView();
        fadeInNavUp();
    }

    private void fadeOutContent(){
        fadeOutWebView();
        fadeOutNavUp();
    }

    private void fadeInNavUp() {
        ImageView image = (ImageView)findViewById(R.id.iv_nav_up);
        Animation fadeIn = new AlphaAnimation( 0, 1);
        fadeIn.setDuration(1000);
        // The accelerate curve keeps the view faint early and brightens it toward the end of the
        // second.
        fadeIn.setInterpolator( new AccelerateInterpolator());
        AnimationSet animation = new AnimationSet( false);
        animation.addAnimation(fadeIn);
        image.startAnimation(animation);
    }

    private void fadeOutNavUp() {
        ImageView image = (ImageView)findViewById(R.id.iv_nav_up);
        Animation fadeOut = new AlphaAnimation( 1, 0);
        fadeOut.setDuration(1000);
        fadeOut.setInterpolator( new DecelerateInterpolator());
        AnimationSet animation = new AnimationSet( false);
        animation.addAnimation(fadeOut);
        // Fill-after keeps the image at alpha 0 once the fade ends; without it the view would snap
        // back to visible.
        animation.setFillAfter(true);
        // Only this fade carries the listener, so end-of-fade handling runs once per back press
        // rather than twice.
        animation.setAnimationListener( new LetItGoAnimationListener( this));
        image.startAnimation(animation);
    }

    private void fadeInWebView(){
        WebView webView = (WebView) findViewById(R.id.webview);
        Animation fadeIn = new AlphaAnimation( 0, 1);
        fadeIn.setDuration(1000);
        fadeIn.setInterpolator( new AccelerateInterpolator());
        AnimationSet animation = new AnimationSet( false);
        animation.addAnimation(fadeIn);
        webView.startAnimation(animation);
    }

    private void fadeOutWebView() {
        WebView webView = (WebView) findViewById(R.id.webview);
        Animation fadeOut = new AlphaAnimation( 1, 0);
        fadeOut.setDuration(1000);
        fadeOut.setInterpolator( new DecelerateInterpolator());
        AnimationSet animation = new AnimationSet( false);
        animation.addAnimation(fadeOut);
        // Keeps the web view invisible after fading, matching the nav-up image.
        animation.setFillAfter(true);
        webView.startAnimation(animation);
    }

    /**
     * Fades the content out instead of leaving, unless exitOnBack is set.
     */
    @Override
    public void onBackPressed(){
        // exitOnBack starts false and is set once the nav-up fade-out ends, so the first back fades
        // the content and the second, from LetItGoAnimationListener, leaves.
        if (exitOnBack) {
            super.onBackPressed();
            // Disables the default exit animation, since the content has already faded away.
            overridePendingTransition(0, 0);
        } else {
            fadeOutContent();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        applySavedBackground();
        fadeInContent();

        progressBar = (ProgressBar)findViewById( R.id.ab_progress );
        webView = (WebView) findViewById(R.id.webview);
        // The SetJavaScriptEnabled lint warning is suppressed on onCreate for this call.
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setBuiltInZoomControls( true );
        webView.setWebViewClient( new LetItGoWebViewClient( this ));
        webView.getSettings().setSupportZoom(false);

        // The "url" extra selects which section of the site to open
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // A missing key reads as 0, the home page; for example 2 loads baseUrl + "quotes/".
            // Values outside 0 to 4 match no case, so no page is loaded.
            switch(extras.getInt( "url", 0 )){
                case 0:
                    webView.loadUrl( baseUrl );
                    break;
                case 1:
                    webView.loadUrl( baseUrl + tipsPath );
                    break;
                case 2:
                    webView.loadUrl( baseUrl + quotesPath );
                    break;
                case 3:
                    webView.loadUrl( baseUrl + storiesPath );
                    break;
                case 4:
                    webView.loadUrl( baseUrl + miracleMomentsPath );
                    break;
            }
        }
        else {
            // With no extras at all, the home page is loaded, the same as case 0.
            webView.loadUrl( baseUrl );
        }

        // Listen for clicks on the nav-up image
        ImageView upImg = (ImageView)findViewById( R.id.iv_nav_up );
        upImg.setOnClickListener( new LetItGoClickListener( this ));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        boolean eventProcessed;
        // Back with history moves the WebView back and consumes the key. Otherwise Activity's
        // default handling runs, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            eventProcessed = true;
        }
        else {
            eventProcessed = super.onKeyDown(keyCode, event);
        }
        return ( eventProcessed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_home:
                // The home action reuses the back behaviour, so it also fades rather than leaving
                // at once.
                onBackPressed();
                break;
            default:
                break;
        }
        // Every item is reported as handled, including unknown IDs.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (trackingEnabled){
            // Paired with activityStop in onStop, so tracking covers the time the activity is
            // visible.
            EasyTracker.getInstance( this ).activityStart( this );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (trackingEnabled){
            EasyTracker.getInstance( this ).activityStop( this );
        }
    }

}
