/*
 * Implements Dagger's Factory for CategoryPresenter by holding a Provider for each of its six
 * constructor arguments. Each get call draws values from every provider and builds a new
 * presenter, so whether instances are shared depends on how the providers themselves are scoped.
 * The static create method wraps the providers without calling them, which defers all construction
 * until get.
 */
package com.prisanex.themes.presenter;

import android.content.Context;

import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<Preference> preferenceProvider;
  private final Provider<CategoryRepository> categoryRepositoryProvider;
  private final Provider<Logger> loggerProvider;
  private final Provider<BaseActivity> baseActivityProvider;
  private final Provider<DrawerInteractor> drawerInteractorProvider;

  public CategoryPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<Preference> preferenceProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<BaseActivity> baseActivityProvider,
      Provider<DrawerInteractor> drawerInteractorProvider) {
    // These checks fire only with assertions enabled; otherwise a null provider fails later, at
    // get time, with a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert baseActivityProvider != null;
    this.baseActivityProvider = baseActivityProvider;
    assert drawerInteractorProvider != null;
    this.drawerInteractorProvider = drawerInteractorProvider;
  }

  @Override
  public CategoryPresenter get() {
    // Order must match the presenter constructor: context, preference, repository, logger,
    // activity, drawer interactor. Since that constructor registers a Realm change listener, each
    // presenter built here should later have destroy called.
    return new CategoryPresenter(
        contextProvider.get(),
        preferenceProvider.get(),
        categoryRepositoryProvider.get(),
        loggerProvider.get(),
        baseActivityProvider.get(),
        drawerInteractorProvider.get());
  }

  /**
   * Static entry point that stores the six providers; no dependency is requested until get.
   */
  public static Factory<CategoryPresenter> create(
      Provider<Context> contextProvider,
      Provider<Preference> preferenceProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<BaseActivity> baseActivityProvider,
      Provider<DrawerInteractor> drawerInteractorProvider) {
    return new CategoryPresenter_Factory(
        contextProvider,
        preferenceProvider,
        categoryRepositoryProvider,
        loggerProvider,
        baseActivityProvider,
        drawerInteractorProvider);
  }
}
