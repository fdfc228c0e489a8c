/*
 * Dagger factory for ItemPagerPresenter: it holds one provider for each of the presenter's eight
 * dependencies and builds a new presenter from their values on every get. A static create wraps
 * the providers, and newItemPagerPresenter builds a presenter directly from ready instances.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.lib.DataFetcher;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemPagerPresenter_Factory implements Factory<ItemPagerPresenter> {
  /**
   * Each provider field matches one constructor parameter of ItemPagerPresenter and is read once
   * per get call.
   */
  private final Provider<Preference> preferenceProvider;

  private final Provider<DataFetcher> dataFetcherProvider;

  private final Provider<ImageCounterRepository> imageCounterRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<ViewedImageRepository> viewedImageRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The activity provider comes last, matching the constructor's parameter order, which get and
   * both static methods must keep.
   */
  private final Provider<BaseActivity> activityProvider;

  public ItemPagerPresenter_Factory(
      Provider<Preference> preferenceProvider,
      Provider<DataFetcher> dataFetcherProvider,
      Provider<ImageCounterRepository> imageCounterRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<ViewedImageRepository> viewedImageRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<BaseActivity> activityProvider) {
    // These asserts check for null providers only when assertions are enabled; with them off, a
    // null provider surfaces as an exception in get.
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert dataFetcherProvider != null;
    this.dataFetcherProvider = dataFetcherProvider;
    assert imageCounterRepositoryProvider != null;
    this.imageCounterRepositoryProvider = imageCounterRepositoryProvider;
    assert imageRepositoryProvider != null;
    this.imageRepositoryProvider = imageRepositoryProvider;
    assert viewedImageRepositoryProvider != null;
    this.viewedImageRepositoryProvider = viewedImageRepositoryProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ItemPagerPresenter get() {
    // Arguments are passed in constructor order; reordering them here would mismatch parameters of
    // the same type or fail to compile.
    return new ItemPagerPresenter(
        preferenceProvider.get(),
        dataFetcherProvider.get(),
        imageCounterRepositoryProvider.get(),
        imageRepositoryProvider.get(),
        viewedImageRepositoryProvider.get(),
        categoryRepositoryProvider.get(),
        loggerProvider.get(),
        activityProvider.get());
  }

  /**
   * Static helper that only wraps the providers; nothing is fetched until get is called.
   */
  public static Factory<ItemPagerPresenter> create(
      Provider<Preference> preferenceProvider,
      Provider<DataFetcher> dataFetcherProvider,
      Provider<ImageCounterRepository> imageCounterRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<ViewedImageRepository> viewedImageRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<BaseActivity> activityProvider) {
    return new ItemPagerPresenter_Factory(
        preferenceProvider,
        dataFetcherProvider,
        imageCounterRepositoryProvider,
        imageRepositoryProvider,
        viewedImageRepositoryProvider,
        categoryRepositoryProvider,
        loggerProvider,
        activityProvider);
  }

  /**
   * Bypasses providers entirely, building one presenter from already created instances in the same
   * parameter order.
   */
  public static ItemPagerPresenter newItemPagerPresenter(
      Preference preference,
      DataFetcher dataFetcher,
      ImageCounterRepository imageCounterRepository,
      ImageRepository imageRepository,
      ViewedImageRepository viewedImageRepository,
      CategoryRepository categoryRepository,
      Logger logger,
      BaseActivity activity) {
    return new ItemPagerPresenter(
        preference,
        dataFetcher,
        imageCounterRepository,
        imageRepository,
        viewedImageRepository,
        categoryRepository,
        logger,
        activity);
  }
}
