/*
 * Fills HistoryFragment's presenter field from a Dagger provider. The assignment runs either
 * through injectMembers on an injector instance or through the static injectPresenter helper.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.HistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector
    implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryPresenter> presenterProvider;

  public HistoryFragment_MembersInjector(Provider<HistoryPresenter> presenterProvider) {
    // This check only runs when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked anew on each call; whether the same presenter comes back depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HistoryFragment> create(Provider<HistoryPresenter> presenterProvider) {
    return new HistoryFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(HistoryFragment instance, Provider<HistoryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
