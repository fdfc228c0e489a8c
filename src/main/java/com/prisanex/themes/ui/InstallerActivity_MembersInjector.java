/*
 * Fills InstallerActivity's injected fields from two Providers. injectMembers sets the inherited
 * baseActivityPresenter and the presenter, calling get() once on each Provider per injection, and
 * rejects a null instance with a NullPointerException. The static injectPresenter sets only the
 * presenter field.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.BaseActivityPresenter;
import com.prisanex.themes.presenter.InstallerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallerActivity_MembersInjector
    implements MembersInjector<InstallerActivity> {
  private final Provider<BaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<InstallerPresenter> installerPresenterProvider;

  public InstallerActivity_MembersInjector(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider,
      Provider<InstallerPresenter> installerPresenterProvider) {
    // Java assert statements run only when assertions are enabled, so these null checks may not
    // execute.
    assert baseActivityPresenterProvider != null;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    assert installerPresenterProvider != null;
    this.installerPresenterProvider = installerPresenterProvider;
  }

  public static MembersInjector<InstallerActivity> create(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider,
      Provider<InstallerPresenter> installerPresenterProvider) {
    return new InstallerActivity_MembersInjector(
        baseActivityPresenterProvider, installerPresenterProvider);
  }

  @Override
  public void injectMembers(InstallerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a fresh presenter or a shared one depends on how the binding is
    // scoped, not on this class.
    instance.baseActivityPresenter = baseActivityPresenterProvider.get();
    instance.presenter = installerPresenterProvider.get();
  }

  public static void injectPresenter(
      InstallerActivity instance, Provider<InstallerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
