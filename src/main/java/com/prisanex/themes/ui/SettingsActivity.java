/*
 * Shows the app's settings screen from an XML preference resource. It mirrors two boolean
 * settings, Wi-Fi-only download and install-app, into the app's Preference store and logs each
 * change. Injection comes from the application-wide component, and the screen is reported to the
 * logger on each resume.
 */
package com.prisanex.themes.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.prisanex.themes.R;
import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.AppCompatPreferenceActivity;
import com.prisanex.themes.lib.preference.Preference;

import javax.inject.Inject;

public final class SettingsActivity extends AppCompatPreferenceActivity {
    @Inject Preference preference;
    @Inject Logger logger;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((WallpapersApp) getApplicationContext()).getAppComponent().inject(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SettingsFragment fragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        // Runs the transaction now so the fragment has loaded its preferences before
        // findPreference; otherwise the lookups below could return null.
        getFragmentManager().executePendingTransactions();

        fragment.findPreference(getString(R.string.pref_wifi_only_download)).setOnPreferenceChangeListener((pref, newVal) -> {
            // The cast assumes a boolean preference; returning true lets the preference save the
            // new value as well.
            logger.logEvent(new LogEvent.SettingsEvent.OnlyWifiCheck((Boolean) newVal));
            preference.setOnlyWifi((Boolean) newVal);
            return true;
        });

        fragment.findPreference(getString(R.string.pref_wallpaper_install_app)).setOnPreferenceChangeListener((pref, newVal) -> {
            logger.logEvent(new LogEvent.SettingsEvent.InstallAppCheck((Boolean) newVal));
            preference.setInstallOnlyThisApp((Boolean) newVal);
            return true;
        });
    }

    @Override protected void onResume() {
        super.onResume();
        logger.setCurrentScreen(this, LogScreen.SETTINGS);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like Back, and the call still passes on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.prefs);
        }
    }
}
