/*
 * Implements Dagger's Factory for DrawerInteractor: each get call takes the MainActivity from the
 * provider and wraps it in a new interactor, while create only stores the provider for later.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.ui.MainActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerInteractor_Factory implements Factory<DrawerInteractor> {
  private final Provider<MainActivity> mainActivityProvider;

  public DrawerInteractor_Factory(Provider<MainActivity> mainActivityProvider) {
    assert mainActivityProvider != null;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public DrawerInteractor get() {
    return new DrawerInteractor(mainActivityProvider.get());
  }

  public static Factory<DrawerInteractor> create(Provider<MainActivity> mainActivityProvider) {
    return new DrawerInteractor_Factory(mainActivityProvider);
  }
}
