/*
 * Dagger Factory for the default SharedPreferences captured by AppModule. get() null-checks the
 * module's value, and the static proxy calls getPrefs directly for callers that already hold the
 * module.
 */
package com.prisanex.themes.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePrefsFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    public AppModule_ProvidePrefsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return Preconditions.checkNotNull(this.module.getPrefs(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module) {
        return new AppModule_ProvidePrefsFactory(module);
    }

    public static SharedPreferences proxyProvidePrefs(AppModule instance) {
        return instance.getPrefs();
    }
}
