/*
 * Dagger factory that builds a new InstallerPresenter each time get is called, taking the
 * activity, screen resolution and logger from its three providers.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallerPresenter_Factory implements Factory<InstallerPresenter> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ApiResolution> screenResolutionProvider;

  private final Provider<Logger> loggerProvider;

  public InstallerPresenter_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<ApiResolution> screenResolutionProvider,
      Provider<Logger> loggerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert screenResolutionProvider != null;
    this.screenResolutionProvider = screenResolutionProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public InstallerPresenter get() {
    // Providers are read on every call, so each presenter receives whatever values they supply at
    // that moment.
    return new InstallerPresenter(
        activityProvider.get(), screenResolutionProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point that simply wraps the three providers in a new factory.
   */
  public static Factory<InstallerPresenter> create(
      Provider<BaseActivity> activityProvider,
      Provider<ApiResolution> screenResolutionProvider,
      Provider<Logger> loggerProvider) {
    return new InstallerPresenter_Factory(
        activityProvider, screenResolutionProvider, loggerProvider);
  }
}
