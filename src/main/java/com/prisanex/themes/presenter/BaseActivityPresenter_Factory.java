/*
 * Implements Dagger's Factory for BaseActivityPresenter. It keeps one Provider per constructor
 * argument, and each get call asks every provider for a value and builds a new presenter from
 * them. The static create method only wraps the four providers, so nothing is built until get.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.WallpaperSetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseActivityPresenter_Factory implements Factory<BaseActivityPresenter> {
  private final Provider<WallpapersApp> appProvider;
  private final Provider<Preference> preferenceProvider;
  private final Provider<WallpaperSetManager> wallpaperSetManagerProvider;
  private final Provider<Navigator> navigatorProvider;

  public BaseActivityPresenter_Factory(
      Provider<WallpapersApp> appProvider,
      Provider<Preference> preferenceProvider,
      Provider<WallpaperSetManager> wallpaperSetManagerProvider,
      Provider<Navigator> navigatorProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider surfaces only
    // when get calls it.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert wallpaperSetManagerProvider != null;
    this.wallpaperSetManagerProvider = wallpaperSetManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public BaseActivityPresenter get() {
    // Arguments go in constructor order: app, preference, wallpaper set manager, navigator.
    return new BaseActivityPresenter(
        appProvider.get(),
        preferenceProvider.get(),
        wallpaperSetManagerProvider.get(),
        navigatorProvider.get());
  }

  public static Factory<BaseActivityPresenter> create(
      Provider<WallpapersApp> appProvider,
      Provider<Preference> preferenceProvider,
      Provider<WallpaperSetManager> wallpaperSetManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new BaseActivityPresenter_Factory(
        appProvider, preferenceProvider, wallpaperSetManagerProvider, navigatorProvider);
  }
}
