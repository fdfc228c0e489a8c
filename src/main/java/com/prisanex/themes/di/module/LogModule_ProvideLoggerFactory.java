/*
 * Dagger Factory that resolves a Context from its provider and passes it to
 * LogModule.createLogger. Each get() builds a new logger object, so reuse across the app relies on
 * the scope wrapped around this factory.
 */
package com.prisanex.themes.di.module;

import android.content.Context;

import com.prisanex.themes.lib.log.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideLoggerFactory implements Factory<Logger> {
    private final LogModule module;
    private final Provider<Context> contextProvider;

    public LogModule_ProvideLoggerFactory(LogModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Logger get() {
        // The Context is fetched on every call rather than once at construction, so the provider's
        // own scoping decides which Context is used.
        return Preconditions.checkNotNull(this.module.createLogger(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Logger> create(LogModule module, Provider<Context> contextProvider) {
        return new LogModule_ProvideLoggerFactory(module, contextProvider);
    }

    public static Logger proxyProvideLogger(LogModule instance, Context context) {
        return instance.createLogger(context);
    }
}
