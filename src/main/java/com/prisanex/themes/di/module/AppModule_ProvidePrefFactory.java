/*
 * Dagger Factory that hands out the Preference wrapper AppModule built at construction. Every
 * get() yields that same object and never constructs a new one.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.lib.preference.Preference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePrefFactory implements Factory<Preference> {
    private final AppModule module;

    public AppModule_ProvidePrefFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Preference get() {
        return Preconditions.checkNotNull(this.module.getPref(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Preference> create(AppModule module) {
        return new AppModule_ProvidePrefFactory(module);
    }

    public static Preference proxyProvidePref(AppModule instance) {
        return instance.getPref();
    }
}
