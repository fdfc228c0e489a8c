/*
 * Builds SearchPresenter instances for the Dagger graph out of four providers. get() pulls one
 * activity, navigator, Realm and logger from the providers on each call and passes them straight
 * to the constructor. create() wraps a set of providers in a new factory, and newSearchPresenter()
 * calls the constructor directly with values that are already resolved.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<Logger> loggerProvider;

  public SearchPresenter_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Realm> realmProvider,
      Provider<Logger> loggerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and get() throws a NullPointerException when it calls it.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SearchPresenter get() {
    // Every call asks each provider again, so whether two presenters share an activity, Realm or
    // logger depends on how those providers are scoped.
    return new SearchPresenter(
        activityProvider.get(), navigatorProvider.get(), realmProvider.get(), loggerProvider.get());
  }

  public static Factory<SearchPresenter> create(
      Provider<BaseActivity> activityProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Realm> realmProvider,
      Provider<Logger> loggerProvider) {
    return new SearchPresenter_Factory(
        activityProvider, navigatorProvider, realmProvider, loggerProvider);
  }

  /** Proxies {@link SearchPresenter#SearchPresenter} */
  public static SearchPresenter newSearchPresenter(
      BaseActivity activity, Navigator navigator, Realm realm, Logger logger) {
    return new SearchPresenter(activity, navigator, realm, logger);
  }
}
