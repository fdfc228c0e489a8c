/*
 * Implements Dagger's Factory for FeedPresenter, holding one Provider for each of its ten
 * constructor arguments. get draws a value from every provider and builds a new presenter; create
 * only stores providers; newFeedPresenter builds one from ready values, which lets code outside
 * the package reach the package-private constructor. Each presenter built here starts its own
 * ad-clearing timer in its constructor, so each one needs onDestroy to stop it.
 */
package com.prisanex.themes.presenter;

import android.content.Context;

import com.prisanex.themes.adapter.feed.FeedAdapter;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedPresenter_Factory implements Factory<FeedPresenter> {
  private final Provider<ImageRepository> imageRepositoryProvider;
  private final Provider<Preference> preferenceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<Logger> loggerProvider;
  private final Provider<DataFetcher> dataFetcherProvider;
  private final Provider<FavoriteImageRepository> favoriteImageRepositoryProvider;
  private final Provider<ImageCounterRepository> imageCounterRepositoryProvider;
  private final Provider<CategoryRepository> categoryRepositoryProvider;
  private final Provider<FeedAdapter> feedAdapterProvider;

  public FeedPresenter_Factory(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<Preference> preferenceProvider,
      Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<DataFetcher> dataFetcherProvider,
      Provider<FavoriteImageRepository> favoriteImageRepositoryProvider,
      Provider<ImageCounterRepository> imageCounterRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FeedAdapter> feedAdapterProvider) {
    // Each assert runs only when assertions are enabled; without them a null provider is caught
    // only when get dereferences it.
    assert imageRepositoryProvider != null;
    this.imageRepositoryProvider = imageRepositoryProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert dataFetcherProvider != null;
    this.dataFetcherProvider = dataFetcherProvider;
    assert favoriteImageRepositoryProvider != null;
    this.favoriteImageRepositoryProvider = favoriteImageRepositoryProvider;
    assert imageCounterRepositoryProvider != null;
    this.imageCounterRepositoryProvider = imageCounterRepositoryProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    assert feedAdapterProvider != null;
    this.feedAdapterProvider = feedAdapterProvider;
  }

  @Override
  public FeedPresenter get() {
    // Argument order must match the FeedPresenter constructor: image repository, preference,
    // context, navigator, logger, data fetcher, favorite repository, counter repository, category
    // repository, adapter. Each call yields a distinct presenter; whether presenters share an
    // adapter or repositories depends on the providers' scopes.
    return new FeedPresenter(
        imageRepositoryProvider.get(),
        preferenceProvider.get(),
        contextProvider.get(),
        navigatorProvider.get(),
        loggerProvider.get(),
        dataFetcherProvider.get(),
        favoriteImageRepositoryProvider.get(),
        imageCounterRepositoryProvider.get(),
        categoryRepositoryProvider.get(),
        feedAdapterProvider.get());
  }

  /**
   * Static entry point that wraps the ten providers without calling any; nothing is constructed
   * until get.
   */
  public static Factory<FeedPresenter> create(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<Preference> preferenceProvider,
      Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<DataFetcher> dataFetcherProvider,
      Provider<FavoriteImageRepository> favoriteImageRepositoryProvider,
      Provider<ImageCounterRepository> imageCounterRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FeedAdapter> feedAdapterProvider) {
    return new FeedPresenter_Factory(
        imageRepositoryProvider,
        preferenceProvider,
        contextProvider,
        navigatorProvider,
        loggerProvider,
        dataFetcherProvider,
        favoriteImageRepositoryProvider,
        imageCounterRepositoryProvider,
        categoryRepositoryProvider,
        feedAdapterProvider);
  }

  /**
   * Skips the providers: the caller passes each dependency directly, and the new presenter starts
   * its five-minute ad-clearing timer at once.
   */
  public static FeedPresenter newFeedPresenter(
      ImageRepository imageRepository,
      Preference preference,
      Context context,
      Navigator navigator,
      Logger logger,
      DataFetcher dataFetcher,
      FavoriteImageRepository favoriteImageRepository,
      ImageCounterRepository imageCounterRepository,
      CategoryRepository categoryRepository,
      FeedAdapter feedAdapter) {
    return new FeedPresenter(
        imageRepository,
        preference,
        context,
        navigator,
        logger,
        dataFetcher,
        favoriteImageRepository,
        imageCounterRepository,
        categoryRepository,
        feedAdapter);
  }
}
