/*
 * Dagger Factory that returns the Locale an ActivityModule built in its constructor. get() adds a
 * null check, while proxyProvideLocale calls the module without one.
 */
package com.prisanex.themes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class ActivityModule_ProvideLocaleFactory implements Factory<Locale> {
    private final ActivityModule module;

    public ActivityModule_ProvideLocaleFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Locale get() {
        return Preconditions.checkNotNull(this.module.getLocale(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Locale> create(ActivityModule module) {
        return new ActivityModule_ProvideLocaleFactory(module);
    }

    public static Locale proxyProvideLocale(ActivityModule instance) {
        return instance.getLocale();
    }
}
