package com.prisanex.themes.ui;

import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.presenter.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter and the navigator into MainActivity fields, taking a fresh get() from each
 * provider on every call.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BaseActivityPresenter> presenter;

  private final Provider<Navigator> navigator;

  public MainActivity_MembersInjector(
      Provider<BaseActivityPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    assert presenterProvider != null;
    this.presenter = presenterProvider;
    assert navigatorProvider != null;
    this.navigator = navigatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BaseActivityPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new MainActivity_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Refuses a null target instead of failing partway through the field assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.baseActivityPresenter = presenter.get();
    instance.navigator = navigator.get();
  }

  /**
   * Sets only the navigator field and leaves the presenter untouched.
   */
  public static void injectNavigator(
      MainActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }
}
