/*
 * Dagger Factory that returns the WallpapersApp instance stored in AppModule and rejects null
 * through Preconditions.checkNotNull. proxyProvideApplication reads the same value with no check.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.WallpapersApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<WallpapersApp> {
    private final AppModule module;

    public AppModule_ProvideApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public WallpapersApp get() {
        return Preconditions.checkNotNull(this.module.getApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallpapersApp> create(AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    public static WallpapersApp proxyProvideApplication(AppModule instance) {
        return instance.getApp();
    }
}
