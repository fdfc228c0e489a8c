/*
 * Dagger factory that builds a new Navigator on each get call from the activity and preference
 * providers. Any per-activity reuse comes from the component's scoping, not from this class.
 */
package com.prisanex.themes.lib;

import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Navigator_Factory implements Factory<Navigator> {
  private final Provider<BaseActivity> activityProvider;
  private final Provider<Preference> preferenceProvider;

  public Navigator_Factory(
      Provider<BaseActivity> activityProvider, Provider<Preference> preferenceProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public Navigator get() {
    // Provider values are fetched on every call, so each Navigator gets the activity bound at that
    // moment.
    return new Navigator(activityProvider.get(), preferenceProvider.get());
  }

  public static Factory<Navigator> create(
      Provider<BaseActivity> activityProvider, Provider<Preference> preferenceProvider) {
    return new Navigator_Factory(activityProvider, preferenceProvider);
  }
}
