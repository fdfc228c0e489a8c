/*
 * Dagger factory that builds a new DataFetcher on each get call, pulling all five dependencies
 * from their providers at that moment. Because Provider.get runs once per construction, whether
 * those dependencies are shared between DataFetcher instances depends on each provider's scoping,
 * not on this class. create is a static shortcut for the constructor.
 */
package com.prisanex.themes.lib;

import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.TagRepository;
import com.prisanex.themes.lib.preference.Preference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataFetcher_Factory implements Factory<DataFetcher> {
  private final Provider<Preference> preferenceProvider;
  private final Provider<CategoryRepository> categoryRepositoryProvider;
  private final Provider<ImageRepository> imageRepositoryProvider;
  private final Provider<TagRepository> tagRepositoryProvider;
  private final Provider<ApiService> apiServiceProvider;

  public DataFetcher_Factory(
      Provider<Preference> preferenceProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    // These asserts only run when JVM assertions are enabled, which Android leaves off by default,
    // so a null provider would otherwise surface later as a NullPointerException inside get.
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    assert imageRepositoryProvider != null;
    this.imageRepositoryProvider = imageRepositoryProvider;
    assert tagRepositoryProvider != null;
    this.tagRepositoryProvider = tagRepositoryProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataFetcher get() {
    // Argument order must match the DataFetcher constructor: preference, the category, image and
    // tag repositories, then ApiService.
    return new DataFetcher(
        preferenceProvider.get(),
        categoryRepositoryProvider.get(),
        imageRepositoryProvider.get(),
        tagRepositoryProvider.get(),
        apiServiceProvider.get());
  }

  public static Factory<DataFetcher> create(
      Provider<Preference> preferenceProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DataFetcher_Factory(
        preferenceProvider,
        categoryRepositoryProvider,
        imageRepositoryProvider,
        tagRepositoryProvider,
        apiServiceProvider);
  }
}
