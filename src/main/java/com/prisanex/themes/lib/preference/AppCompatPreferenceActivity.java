package com.prisanex.themes.lib.preference;

import android.app.ActionBar;
import android.preference.PreferenceActivity;

/**
 * A PreferenceActivity for the settings screen, whose action bar is the framework's.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    /**
     * The framework action bar, null when the theme gives the activity none.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
