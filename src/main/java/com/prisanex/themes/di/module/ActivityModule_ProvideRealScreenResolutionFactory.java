/*
 * Dagger Factory that returns the portrait screen ApiResolution stored by an ActivityModule. It
 * yields the same object on every call, because the module computes the value once in its
 * constructor.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.api.model.ApiResolution;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideRealScreenResolutionFactory implements Factory<ApiResolution> {
    private final ActivityModule module;

    public ActivityModule_ProvideRealScreenResolutionFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApiResolution get() {
        // Throws a NullPointerException if the module hands back null.
        return Preconditions.checkNotNull(this.module.getScreenResolution(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiResolution> create(ActivityModule module) {
        return new ActivityModule_ProvideRealScreenResolutionFactory(module);
    }

    public static ApiResolution proxyProvideRealScreenResolution(ActivityModule instance) {
        return instance.getScreenResolution();
    }
}
