/*
 * Fills the preference and logger fields of a SettingsActivity from two Dagger providers, taking a
 * fresh value from each provider at injection time. Build it with create or the constructor, then
 * call injectMembers to write both fields. The static injectPref and injectLogger each set one
 * field.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Preference> preferenceProvider;

  private final Provider<Logger> loggerProvider;

  public SettingsActivity_MembersInjector(
      Provider<Preference> preferenceProvider, Provider<Logger> loggerProvider) {
    // The asserts check only when the JVM has assertions enabled. Without them a null provider is
    // stored here and fails later inside injectMembers.
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<Preference> preferenceProvider, Provider<Logger> loggerProvider) {
    return new SettingsActivity_MembersInjector(preferenceProvider, loggerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preference = preferenceProvider.get();
    instance.logger = loggerProvider.get();
  }

  public static void injectPref(SettingsActivity instance, Provider<Preference> preferenceProvider) {
    instance.preference = preferenceProvider.get();
  }

  public static void injectLogger(SettingsActivity instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }
}
