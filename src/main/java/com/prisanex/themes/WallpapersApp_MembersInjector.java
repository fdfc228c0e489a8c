/*
 * Fills the logger field of a WallpapersApp from a Dagger Provider. The instance method rejects
 * null, while the static helper does the same assignment without that check.
 */
package com.prisanex.themes;

import com.prisanex.themes.lib.log.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpapersApp_MembersInjector implements MembersInjector<WallpapersApp> {
  private final Provider<Logger> loggerProvider;

  public WallpapersApp_MembersInjector(Provider<Logger> loggerProvider) {
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<WallpapersApp> create(Provider<Logger> loggerProvider) {
    return new WallpapersApp_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(WallpapersApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on every injection, so the field gets whatever instance the provider
    // hands out at that moment.
    instance.logger = loggerProvider.get();
  }

  public static void injectLogger(WallpapersApp instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }
}
