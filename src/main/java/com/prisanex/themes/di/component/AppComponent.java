/*
 * Root Dagger component built from six modules. Initializer.init creates it with only AppModule
 * passed in, and ActivityComponent instances are created from it for each activity.
 * @PerApplication bindings live once for the life of this component.
 */
package com.prisanex.themes.di.component;

import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.db.VersionMigration;
import com.prisanex.themes.di.PerApplication;
import com.prisanex.themes.di.module.ActivityModule;
import com.prisanex.themes.di.module.ApiModule;
import com.prisanex.themes.di.module.AppModule;
import com.prisanex.themes.di.module.LogModule;
import com.prisanex.themes.di.module.MigrationsModule;
import com.prisanex.themes.di.module.NetworkModule;
import com.prisanex.themes.di.module.RealmModule;
import com.prisanex.themes.ui.SettingsActivity;

import java.util.Map;

import javax.inject.Provider;

import dagger.Component;

/**
 * Application-wide component; activities get their own ActivityComponent from it.
 */
@PerApplication
@Component(
    modules = {AppModule.class, MigrationsModule.class, RealmModule.class, LogModule.class,
        NetworkModule.class, ApiModule.class}
) public interface AppComponent {
    // The map holds providers, so a migration is only built when its get() is called.
    Map<Long, Provider<VersionMigration>> getVersionMigrations();

    void inject(WallpapersApp wallpapersApp);

    void inject(SettingsActivity instance);

    // Each call creates a new child component, with its own @PerActivity instances.
    ActivityComponent activityComponent(ActivityModule activityModule);

    final class Initializer {
        private Initializer() {
        }

        public static AppComponent init(WallpapersApp app) {
            // Only AppModule is supplied. Dagger creates the other listed modules itself, which it
            // can only do for modules it can construct without arguments.
            return DaggerAppComponent.builder().appModule(new AppModule(app)).build();
        }
    }
}
