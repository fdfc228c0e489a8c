/*
 * Dagger module scoped to the main activity that builds a DrawerInteractor around the MainActivity
 * passed to its constructor.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.di.PerMainActivity;
import com.prisanex.themes.presenter.DrawerInteractor;
import com.prisanex.themes.ui.MainActivity;

import dagger.Module;
import dagger.Provides;

@Module
public final class MainActivityModule {

    /**
     * Set once in the constructor and read by createDrawerInteractor.
     */
    public final MainActivity activity;

    public MainActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    @PerMainActivity
    @Provides
    DrawerInteractor createDrawerInteractor() {
        return new DrawerInteractor(activity);
    }

}
