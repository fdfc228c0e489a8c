/*
 * Dagger Factory for the small preview ApiResolution. Each get() reruns
 * createSmallPreviewResolution, which reads the dimension resource and allocates a new
 * ApiResolution. The factory caches nothing, so reuse within the activity depends on the scoped
 * wrapper placed around it.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.api.model.ApiResolution;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideImageSmallPreviewResolutionFactory implements Factory<ApiResolution> {
    private final ActivityModule module;

    public ActivityModule_ProvideImageSmallPreviewResolutionFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApiResolution get() {
        // A null result raises a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.createSmallPreviewResolution(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiResolution> create(ActivityModule module) {
        return new ActivityModule_ProvideImageSmallPreviewResolutionFactory(module);
    }

    public static ApiResolution proxyProvideImageSmallPreviewResolution(ActivityModule instance) {
        return instance.createSmallPreviewResolution();
    }
}
