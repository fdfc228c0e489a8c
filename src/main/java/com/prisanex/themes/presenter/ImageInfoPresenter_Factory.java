/*
 * Implements Dagger's Factory for ImageInfoPresenter. Each get() call pulls one value from each of
 * six providers and builds a new presenter, which also creates its own FullscreenManager. The
 * ApiResolution provider is expected to supply the "small_preview_resolution" binding the
 * constructor names; its type alone cannot enforce this. create just calls the constructor.
 */
package com.prisanex.themes.presenter;

import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.api.ApiService;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageInfoPresenter_Factory implements Factory<ImageInfoPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  private final Provider<ApiResolution> apiResolutionProvider;

  public ImageInfoPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<BaseActivity> activityProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<ApiResolution> apiResolutionProvider) {
    // Active only with JVM assertions enabled; otherwise a null provider fails in get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert imageRepositoryProvider != null;
    this.imageRepositoryProvider = imageRepositoryProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert requestOptionsProvider != null;
    this.requestOptionsProvider = requestOptionsProvider;
    assert apiResolutionProvider != null;
    this.apiResolutionProvider = apiResolutionProvider;
  }

  @Override
  public ImageInfoPresenter get() {
    // Argument order must match the presenter's constructor. The six types differ, so any mismatch
    // is a compile error.
    return new ImageInfoPresenter(
        apiServiceProvider.get(),
        imageRepositoryProvider.get(),
        loggerProvider.get(),
        activityProvider.get(),
        requestOptionsProvider.get(),
        apiResolutionProvider.get());
  }

  /**
   * Static shortcut returning the same factory as the constructor.
   */
  public static Factory<ImageInfoPresenter> create(
      Provider<ApiService> apiServiceProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<BaseActivity> activityProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<ApiResolution> apiResolutionProvider) {
    return new ImageInfoPresenter_Factory(
        apiServiceProvider,
        imageRepositoryProvider,
        loggerProvider,
        activityProvider,
        requestOptionsProvider,
        apiResolutionProvider);
  }
}
