/*
 * Dagger Factory for the Converter.Factory produced by NetworkModule.createGsonConverterFactory.
 * get() calls the module anew each time and rejects a null result. Any caching comes from the
 * scope around it.
 */
package com.prisanex.themes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class NetworkModule_ProvideGsonConverterFactoryFactory implements Factory<Converter.Factory> {
    private final NetworkModule module;

    public NetworkModule_ProvideGsonConverterFactoryFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Converter.Factory get() {
        return Preconditions.checkNotNull(this.module.createGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Converter.Factory> create(NetworkModule module) {
        return new NetworkModule_ProvideGsonConverterFactoryFactory(module);
    }

    public static Converter.Factory proxyProvideGsonConverterFactory(NetworkModule instance) {
        return instance.createGsonConverterFactory();
    }
}
