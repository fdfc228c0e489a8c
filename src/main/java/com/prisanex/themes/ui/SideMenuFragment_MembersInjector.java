/*
 * Sets the presenter field of a SideMenuFragment from a Dagger provider, taking a new value from
 * the provider on each injectMembers call. The static injectPresenter sets the same field without
 * the null check on the instance.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.SideMenuPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SideMenuFragment_MembersInjector implements MembersInjector<SideMenuFragment> {
  private final Provider<SideMenuPresenter> presenterProvider;

  public SideMenuFragment_MembersInjector(Provider<SideMenuPresenter> presenterProvider) {
    // The assert checks only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SideMenuFragment> create(
      Provider<SideMenuPresenter> presenterProvider) {
    return new SideMenuFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SideMenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SideMenuFragment instance, Provider<SideMenuPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
