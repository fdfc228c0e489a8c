/*
 * Dagger Factory for the OkHttpClient built by NetworkModule.createOkHttpClient. get() calls the
 * module anew each time, so whether one client is shared is decided by the module method and its
 * scope.
 */
package com.prisanex.themes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNull(this.module.createOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module) {
        return new NetworkModule_ProvideOkHttpClientFactory(module);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance) {
        return instance.createOkHttpClient();
    }
}
