/*
 * Dagger factory that creates a new WallpaperSetManager on each get() call from the activity, API
 * service and preference providers. The static create method only wraps the three providers. The
 * asserts reject a null provider only when assertions are enabled.
 */
package com.prisanex.themes.lib.task;

import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallpaperSetManager_Factory implements Factory<WallpaperSetManager> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Preference> preferenceProvider;

  public WallpaperSetManager_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Preference> preferenceProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public WallpaperSetManager get() {
    // Each call builds a new manager tied to whichever activity the provider returns at that
    // moment.
    return new WallpaperSetManager(
        activityProvider.get(), apiServiceProvider.get(), preferenceProvider.get());
  }

  public static Factory<WallpaperSetManager> create(
      Provider<BaseActivity> activityProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Preference> preferenceProvider) {
    return new WallpaperSetManager_Factory(activityProvider, apiServiceProvider, preferenceProvider);
  }
}
