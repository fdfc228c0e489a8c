/*
 * Dagger Factory that builds the Retrofit service. It pulls an OkHttpClient and the Gson and
 * empty-body converter factories from their providers and passes them to
 * ApiModule.createWallpapersCraftService. Every get() asks each provider again and builds a new
 * Retrofit instance, so any sharing of the service depends on the scope applied around this
 * factory.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.api.WallpapersCraftService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class ApiModule_ProvideWallpaperServiceRetrofitFactory implements Factory<WallpapersCraftService> {
    private final ApiModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Converter.Factory> gsonFactoryProvider;
    private final Provider<Converter.Factory> emptyBodyFactoryProvider;

    /**
     * Argument order matters here. gsonFactoryProvider and emptyBodyFactoryProvider have the same
     * type, so swapping them still compiles but reverses which converter Retrofit tries first.
     */
    public ApiModule_ProvideWallpaperServiceRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> gsonFactoryProvider, Provider<Converter.Factory> emptyBodyFactoryProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert gsonFactoryProvider != null;
        this.gsonFactoryProvider = gsonFactoryProvider;
        assert emptyBodyFactoryProvider != null;
        this.emptyBodyFactoryProvider = emptyBodyFactoryProvider;
    }

    @Override
    public WallpapersCraftService get() {
        // The providers are resolved in the order client, gson, empty-body before the module is
        // called.
        return Preconditions.checkNotNull(this.module.createWallpapersCraftService(this.clientProvider.get(), this.gsonFactoryProvider.get(), this.emptyBodyFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallpapersCraftService> create(ApiModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> gsonFactoryProvider, Provider<Converter.Factory> emptyBodyFactoryProvider) {
        return new ApiModule_ProvideWallpaperServiceRetrofitFactory(module, clientProvider, gsonFactoryProvider, emptyBodyFactoryProvider);
    }

    /**
     * Takes dependencies that are already resolved and skips the null check.
     */
    public static WallpapersCraftService proxyProvideWallpaperServiceRetrofit(ApiModule instance, OkHttpClient client, Converter.Factory gsonFactory, Converter.Factory emptyBodyFactory) {
        return instance.createWallpapersCraftService(client, gsonFactory, emptyBodyFactory);
    }
}
