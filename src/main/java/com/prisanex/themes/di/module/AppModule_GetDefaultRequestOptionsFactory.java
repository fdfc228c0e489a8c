/*
 * Dagger Factory that asks AppModule for the default Glide RequestOptions. Each get() returns a
 * fresh RequestOptions object, because createDefaultRequestOptions builds a new chain on every
 * call.
 */
package com.prisanex.themes.di.module;

import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetDefaultRequestOptionsFactory implements Factory<RequestOptions> {
    private final AppModule module;

    public AppModule_GetDefaultRequestOptionsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RequestOptions get() {
        // A null return becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.createDefaultRequestOptions(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestOptions> create(AppModule module) {
        return new AppModule_GetDefaultRequestOptionsFactory(module);
    }

    public static RequestOptions proxyGetDefaultRequestOptions(AppModule instance) {
        return instance.createDefaultRequestOptions();
    }
}
