/*
 * Sets up process-wide state when the app starts: a static handle to itself, the dependency
 * component, the default Realm configuration with its migration, and the ad SDK, and then logs an
 * app-open event. getInstance returns null until onCreate has run.
 */
package com.prisanex.themes;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.prisanex.themes.db.Migration;
import com.prisanex.themes.di.component.AppComponent;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

public final class WallpapersApp extends Application {

    private static WallpapersApp instance;

    private AppComponent appComponent;

    private boolean running = false;

    @Inject Logger logger;

    static {
        // Runs once when the class loads, before any activity inflates a layout, so vector
        // drawables can be loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static WallpapersApp getInstance() {
        return instance;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The component must exist before injection fills logger and before the migration below
        // asks it for version migrations.
        appComponent = AppComponent.Initializer.init(this);
        appComponent.inject(this);
        Realm.init(getApplicationContext());
        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder()
                        .name("wallpapers.realm")
                        .schemaVersion(3L)
                        .migration(new Migration(appComponent.getVersionMigrations()))
                        .build()
        );
        logger.logEvent(new LogEvent.AppOpenEvent());
        MobileAds.initialize(this, getString(R.string.ad_mob_app_id));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

}
