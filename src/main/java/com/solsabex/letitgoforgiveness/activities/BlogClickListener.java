/*
 * Sends any click on the view it is attached to into the blog activity's onBackPressed, the same
 * handler the system back key reaches.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.view.View;

class BlogClickListener implements View.OnClickListener {

    final BlogActivity activity;

    BlogClickListener(BlogActivity blogactivity) {
        activity = blogactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
