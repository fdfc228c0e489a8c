/*
 * Base for analytics loggers that holds the context plus an optional language and resolution. The
 * language and resolution are set later through setters, and subclasses append them to each
 * event's parameters.
 */
package com.prisanex.themes.lib.log;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;

public abstract class Logger {

    public Context context;
    public ApiLang language;
    public ApiResolution resolution;

    public Logger(Context context) {
        this.context = context;
    }

    public void setLanguage(ApiLang language) {
        this.language = language;
    }

    public void setResolution(ApiResolution resolution) {
        this.resolution = resolution;
    }

    public abstract void setCurrentScreen(Activity activity, LogScreen screen);

    public abstract void logEvent(LogEvent event);

    /**
     * Changes and returns the same Bundle, adding each key only once its value is set: height 1920
     * and width 1080 give resolution "1920x1080".
     */
    public Bundle addResolutionAndLanguage(Bundle bundle) {
        if (resolution != null) {
            bundle.putString("resolution", resolution.getHeight() + "x" + resolution.getWidth());
        }
        if (language!= null) {
            bundle.putString("language", language.getName());
        }
        return bundle;
    }
}
