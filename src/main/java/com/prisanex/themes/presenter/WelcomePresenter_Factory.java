/*
 * Dagger factory for WelcomePresenter that holds nine providers, one for each constructor
 * argument. On each get() it resolves them in constructor order and builds a new presenter;
 * create() wraps a set of providers in a factory. The constructor writes preferences and logger
 * settings, so every get() repeats those effects, such as clearing the first-run flag and choosing
 * the feed tab.
 */
package com.prisanex.themes.presenter;

import android.content.Context;

import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import io.realm.Realm;

import java.util.Locale;

import javax.inject.Provider;

public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<Preference> preferenceProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<ApiResolution> resolutionProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ApiLang> langProvider;

  private final Provider<BaseActivity> activityProvider;

  public WelcomePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<Preference> preferenceProvider,
      Provider<Realm> realmProvider,
      Provider<ApiResolution> resolutionProvider,
      Provider<Locale> localeProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<ApiLang> langProvider,
      Provider<BaseActivity> activityProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails at
    // its first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert resolutionProvider != null;
    this.resolutionProvider = resolutionProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert langProvider != null;
    this.langProvider = langProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public WelcomePresenter get() {
    // The presenter runs its async clear on the Realm resolved here and formats its text with this
    // locale, so both come from the providers' current scope at the time of the call.
    return new WelcomePresenter(
        contextProvider.get(),
        preferenceProvider.get(),
        realmProvider.get(),
        resolutionProvider.get(),
        localeProvider.get(),
        navigatorProvider.get(),
        loggerProvider.get(),
        langProvider.get(),
        activityProvider.get());
  }

  public static Factory<WelcomePresenter> create(
      Provider<Context> contextProvider,
      Provider<Preference> preferenceProvider,
      Provider<Realm> realmProvider,
      Provider<ApiResolution> resolutionProvider,
      Provider<Locale> localeProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<ApiLang> langProvider,
      Provider<BaseActivity> activityProvider) {
    // Same as calling the constructor, returned as a Factory so callers depend only on the
    // interface.
    return new WelcomePresenter_Factory(
        contextProvider,
        preferenceProvider,
        realmProvider,
        resolutionProvider,
        localeProvider,
        navigatorProvider,
        loggerProvider,
        langProvider,
        activityProvider);
  }
}
