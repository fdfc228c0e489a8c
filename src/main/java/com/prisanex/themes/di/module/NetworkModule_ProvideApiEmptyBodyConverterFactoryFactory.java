/*
 * Dagger Factory for the Converter.Factory produced by
 * NetworkModule.createApiEmptyBodyConverterFactory. get() delegates to the module on every call
 * and rejects a null result with a NullPointerException, while the static proxy skips that check.
 */
package com.prisanex.themes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory implements Factory<Converter.Factory> {
    private final NetworkModule module;

    public NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Converter.Factory get() {
        return Preconditions.checkNotNull(this.module.createApiEmptyBodyConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Converter.Factory> create(NetworkModule module) {
        return new NetworkModule_ProvideApiEmptyBodyConverterFactoryFactory(module);
    }

    public static Converter.Factory proxyProvideApiEmptyBodyConverterFactory(NetworkModule instance) {
        return instance.createApiEmptyBodyConverterFactory();
    }
}
