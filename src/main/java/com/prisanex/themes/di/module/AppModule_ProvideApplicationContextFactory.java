package com.prisanex.themes.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the application Context binding. It returns the context the module was
 * constructed with.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
    /**
     * The module is kept, so each get() asks it for the context again.
     */
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // Throws if the module was constructed without a context.
        return Preconditions.checkNotNull(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, returned as the Factory type.
     */
    public static Factory<Context> create(AppModule module) {
        return new AppModule_ProvideApplicationContextFactory(module);
    }

    /**
     * Direct call that skips the null check in get().
     */
    public static Context proxyProvideApplicationContext(AppModule instance) {
        return instance.getContext();
    }
}
