/*
 * Links a WebView's page loading to the activity's progress bar, showing it when a page starts and
 * hiding it when a page finishes. It also keeps link navigation inside the same WebView.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LetItGoWebViewClient extends WebViewClient {

    final LetItGoForgivenessActivity activity;

    public LetItGoWebViewClient(LetItGoForgivenessActivity letitgoforgivenessactivity) {
        activity = letitgoforgivenessactivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The progressBar field must be set before any page loads, because both callbacks use it
        // without a null check.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this view and returning true tells WebView that the app has handled
        // the navigation, so the link opens here and not in another app.
        view.loadUrl(url);
        return true;
    }
}
