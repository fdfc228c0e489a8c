/*
 * Dagger Factory for the ApiLang an ActivityModule resolved from the device configuration. It only
 * forwards the stored value, so repeated get() calls return the same instance.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.api.model.ApiLang;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidelangFactory implements Factory<ApiLang> {
    private final ActivityModule module;

    public ActivityModule_ProvidelangFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApiLang get() {
        // checkNotNull turns a null from getLang into a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(this.module.getLang(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiLang> create(ActivityModule module) {
        return new ActivityModule_ProvidelangFactory(module);
    }

    public static ApiLang proxyProvidelang(ActivityModule instance) {
        return instance.getLang();
    }
}
