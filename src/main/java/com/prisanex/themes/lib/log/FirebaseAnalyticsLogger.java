/*
 * Sends screen views and events to Firebase Analytics, using the screen's display string and each
 * event's name with its parameters after resolution and language are added.
 */
package com.prisanex.themes.lib.log;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsLogger extends Logger {
    private FirebaseAnalytics analytics;

    public FirebaseAnalyticsLogger(Context context) {
        super(context);
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void setCurrentScreen(Activity activity, LogScreen screen) {
        // A null class override lets Firebase record the activity's own class.
        analytics.setCurrentScreen(activity, screen.name, null);
    }

    @Override
    public void logEvent(LogEvent event) {
        analytics.logEvent(event.getName(), addResolutionAndLanguage(event.getData()));
    }
}
