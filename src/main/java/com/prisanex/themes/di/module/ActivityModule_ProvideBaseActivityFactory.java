/*
 * Dagger Factory that supplies the BaseActivity held by an ActivityModule. get() fails fast with a
 * NullPointerException carrying the given message if the module returns null.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideBaseActivityFactory implements Factory<BaseActivity> {
    private final ActivityModule module;

    public ActivityModule_ProvideBaseActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BaseActivity get() {
        return Preconditions.checkNotNull(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseActivity> create(ActivityModule module) {
        return new ActivityModule_ProvideBaseActivityFactory(module);
    }

    /**
     * Static entry point that calls the module directly and skips the null check done in get().
     */
    public static BaseActivity proxyProvideBaseActivity(ActivityModule instance) {
        return instance.getActivity();
    }
}
