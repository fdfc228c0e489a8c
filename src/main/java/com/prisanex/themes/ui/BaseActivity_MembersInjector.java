/*
 * Dagger members injector for BaseActivity that copies one presenter from its provider into the
 * activity's package-visible field. injectMembers rejects a null instance, while the static helper
 * sets the field without that check.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of BaseActivity from the given provider.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BaseActivityPresenter> baseActivityPresenterProvider;

  public BaseActivity_MembersInjector(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider shows up later as a
    // NullPointerException in injectMembers.
    assert baseActivityPresenterProvider != null;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider) {
    return new BaseActivity_MembersInjector(baseActivityPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether two activities share a presenter depends on
    // the provider's scope.
    instance.baseActivityPresenter = baseActivityPresenterProvider.get();
  }

  public static void injectBaseActivityPresenter(
      BaseActivity instance, Provider<BaseActivityPresenter> baseActivityPresenterProvider) {
    instance.baseActivityPresenter = baseActivityPresenterProvider.get();
  }
}
