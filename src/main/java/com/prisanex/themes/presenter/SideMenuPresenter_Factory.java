/*
 * Dagger factory for SideMenuPresenter that holds eight providers, one for each constructor
 * argument. On each get() it resolves them in constructor order and builds a new presenter.
 * create() wraps a set of providers in a factory, and newSideMenuPresenter() builds a presenter
 * from values that are already resolved. The presenter's constructor sets its own listener on the
 * adapter it receives, so each presenter built here binds that adapter to itself.
 */
package com.prisanex.themes.presenter;

import android.content.Context;

import com.prisanex.themes.adapter.SideMenuAdapter;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SideMenuPresenter_Factory implements Factory<SideMenuPresenter> {
  /**
   * The fields follow the constructor's parameter order, which get() and newSideMenuPresenter()
   * both repeat.
   */
  private final Provider<Preference> preferenceProvider;

  private final Provider<DataFetcher> dataFetcherProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DrawerInteractor> drawerInteractorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SideMenuAdapter> sideMenuAdapterProvider;

  public SideMenuPresenter_Factory(
      Provider<Preference> preferenceProvider,
      Provider<DataFetcher> dataFetcherProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<DrawerInteractor> drawerInteractorProvider,
      Provider<Context> contextProvider,
      Provider<SideMenuAdapter> sideMenuAdapterProvider) {
    // Checked only when Java assertions are enabled; with them off, a null provider fails later,
    // at its first get().
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert dataFetcherProvider != null;
    this.dataFetcherProvider = dataFetcherProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert drawerInteractorProvider != null;
    this.drawerInteractorProvider = drawerInteractorProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sideMenuAdapterProvider != null;
    this.sideMenuAdapterProvider = sideMenuAdapterProvider;
  }

  @Override
  public SideMenuPresenter get() {
    // Each call yields a fresh presenter with currentSelect back at -1. Whether the adapter,
    // repository or logger are shared with earlier presenters depends on how their providers are
    // scoped.
    return new SideMenuPresenter(
        preferenceProvider.get(),
        dataFetcherProvider.get(),
        categoryRepositoryProvider.get(),
        navigatorProvider.get(),
        loggerProvider.get(),
        drawerInteractorProvider.get(),
        contextProvider.get(),
        sideMenuAdapterProvider.get());
  }

  /**
   * Same as calling the constructor, but typed as Factory so the caller depends only on the
   * interface.
   */
  public static Factory<SideMenuPresenter> create(
      Provider<Preference> preferenceProvider,
      Provider<DataFetcher> dataFetcherProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<DrawerInteractor> drawerInteractorProvider,
      Provider<Context> contextProvider,
      Provider<SideMenuAdapter> sideMenuAdapterProvider) {
    return new SideMenuPresenter_Factory(
        preferenceProvider,
        dataFetcherProvider,
        categoryRepositoryProvider,
        navigatorProvider,
        loggerProvider,
        drawerInteractorProvider,
        contextProvider,
        sideMenuAdapterProvider);
  }

  /** Proxies {@link SideMenuPresenter#SideMenuPresenter} */
  public static SideMenuPresenter newSideMenuPresenter(
      Preference preferences,
      DataFetcher dataFetcher,
      CategoryRepository categoryRepository,
      Navigator navigator,
      Logger logger,
      DrawerInteractor drawerInteractor,
      Context context,
      SideMenuAdapter adapter) {
    // Skips the providers entirely: the arguments are used exactly as given, in the same order
    // get() resolves them.
    return new SideMenuPresenter(
        preferences,
        dataFetcher,
        categoryRepository,
        navigator,
        logger,
        drawerInteractor,
        context,
        adapter);
  }
}
