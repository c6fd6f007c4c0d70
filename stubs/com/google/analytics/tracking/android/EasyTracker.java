// Stand-in for EasyTracker from Google Analytics for Android v3, which no registry serves.
// It sends nothing anywhere: every call is only written to the log under the tag "EasyTracker".
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Logs analytics calls instead of sending them. There is one shared instance, returned by
 * {@link #getInstance(Context)}.
 */
public class EasyTracker {

    private static final String TAG = "EasyTracker";

    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    /**
     * Returns the shared tracker. The same instance is returned whatever context is passed.
     *
     * @param context any context; it is not kept
     * @return the shared tracker
     */
    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Logs that an activity has started.
     *
     * @param activity the activity; its class name is logged
     */
    public void activityStart(Activity activity) {
        Log.i(TAG, "activityStart: " + activity.getClass().getName());
    }

    /**
     * Logs that an activity has stopped.
     *
     * @param activity the activity; its class name is logged
     */
    public void activityStop(Activity activity) {
        Log.i(TAG, "activityStop: " + activity.getClass().getName());
    }

    /**
     * Logs a hit instead of sending it.
     *
     * @param params the hit's fields, as built by {@link MapBuilder#build()}
     */
    public void send(Map<String, String> params) {
        Log.i(TAG, "send: " + params);
    }
}
