/*
 * Fills MainActivity's injected fields from Dagger providers: the presenter field and the
 * navigator, each taken by one provider call per injection.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.presenter.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public MainActivity_MembersInjector(
      Provider<BaseActivityPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BaseActivityPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new MainActivity_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.baseActivityPresenter = presenterProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  /**
   * Sets only the navigator, for callers that inject that field alone.
   */
  public static void injectNavigator(
      MainActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }
}
