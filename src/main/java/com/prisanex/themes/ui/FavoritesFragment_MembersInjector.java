/*
 * Fills FavoritesFragment's three injected fields from providers, with one get() per field on each
 * injection. The constructor and create hold the providers. injectMembers sets all three fields,
 * while each static inject method sets a single field from the provider it is given.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.presenter.DrawerInteractor;
import com.prisanex.themes.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DrawerInteractor> drawerInteractorProvider;

  public FavoritesFragment_MembersInjector(
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<Logger> loggerProvider,
      Provider<DrawerInteractor> drawerInteractorProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null provider is stored and fails
    // later at get().
    assert searchPresenterProvider != null;
    this.searchPresenterProvider = searchPresenterProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert drawerInteractorProvider != null;
    this.drawerInteractorProvider = drawerInteractorProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<Logger> loggerProvider,
      Provider<DrawerInteractor> drawerInteractorProvider) {
    return new FavoritesFragment_MembersInjector(
        searchPresenterProvider, loggerProvider, drawerInteractorProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.searchPresenter = searchPresenterProvider.get();
    instance.logger = loggerProvider.get();
    instance.drawerInteractor = drawerInteractorProvider.get();
  }

  /**
   * There is no null check here; a null instance fails at the assignment with a
   * NullPointerException.
   */
  public static void injectSearchPresenter(
      FavoritesFragment instance, Provider<SearchPresenter> searchPresenterProvider) {
    instance.searchPresenter = searchPresenterProvider.get();
  }

  public static void injectLogger(FavoritesFragment instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static void injectInteractor(
      FavoritesFragment instance, Provider<DrawerInteractor> drawerInteractorProvider) {
    instance.drawerInteractor = drawerInteractorProvider.get();
  }
}
