/*
 * Dagger Factory that assembles an ApiService from four Providers. The constructor keeps the
 * providers, and each get() pulls a value from every provider and constructs a new ApiService, so
 * any sharing of instances depends on how the providers themselves are scoped. create is a static
 * shorthand for the constructor.
 */
package com.prisanex.themes.api;

import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.FavoriteImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<ApiLang> langProvider;

  private final Provider<WallpapersCraftService> apiProvider;

  private final Provider<ApiResolution> resolutionProvider;

  private final Provider<FavoriteImageRepository> favoriteImageRepositoryProvider;

  public ApiService_Factory(
      Provider<ApiLang> langProvider,
      Provider<WallpapersCraftService> apiProvider,
      Provider<ApiResolution> resolutionProvider,
      Provider<FavoriteImageRepository> favoriteImageRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, on get().
    assert langProvider != null;
    this.langProvider = langProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert resolutionProvider != null;
    this.resolutionProvider = resolutionProvider;
    assert favoriteImageRepositoryProvider != null;
    this.favoriteImageRepositoryProvider = favoriteImageRepositoryProvider;
  }

  @Override
  public ApiService get() {
    // Argument order must match the ApiService constructor: language, service, screen resolution,
    // repository.
    return new ApiService(
        langProvider.get(),
        apiProvider.get(),
        resolutionProvider.get(),
        favoriteImageRepositoryProvider.get());
  }

  public static Factory<ApiService> create(
      Provider<ApiLang> langProvider,
      Provider<WallpapersCraftService> apiProvider,
      Provider<ApiResolution> resolutionProvider,
      Provider<FavoriteImageRepository> favoriteImageRepositoryProvider) {
    return new ApiService_Factory(
        langProvider, apiProvider, resolutionProvider, favoriteImageRepositoryProvider);
  }
}
