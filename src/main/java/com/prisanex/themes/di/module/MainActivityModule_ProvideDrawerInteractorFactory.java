/*
 * Dagger Factory that obtains a DrawerInteractor from MainActivityModule. Each get() constructs a
 * new interactor wrapping the module's activity and raises a NullPointerException if the module
 * returns null.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.presenter.DrawerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideDrawerInteractorFactory implements Factory<DrawerInteractor> {
    private final MainActivityModule module;

    public MainActivityModule_ProvideDrawerInteractorFactory(MainActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DrawerInteractor get() {
        return Preconditions.checkNotNull(this.module.createDrawerInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DrawerInteractor> create(MainActivityModule module) {
        return new MainActivityModule_ProvideDrawerInteractorFactory(module);
    }

    /**
     * Calls the module directly, without the null check.
     */
    public static DrawerInteractor proxyProvideDrawerInteractor(MainActivityModule instance) {
        return instance.createDrawerInteractor();
    }
}
