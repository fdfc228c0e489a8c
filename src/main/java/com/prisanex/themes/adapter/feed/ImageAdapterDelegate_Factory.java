/*
 * Dagger factory for ImageAdapterDelegate. Each get() pulls one value from each of its five
 * providers, in the order of the constructor parameters, builds a new delegate and runs the
 * members injector on it before returning it. create() only wraps the constructor, passing its
 * arguments through in the same order. The resolution provider feeds the constructor parameter
 * marked @Named("small_preview_resolution"). Nothing is cached here, so every call returns a
 * different instance.
 */
package com.prisanex.themes.adapter.feed;

import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.lib.preference.Preference;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates ImageAdapterDelegate from the providers' values, then runs member injection on it.
 */
public final class ImageAdapterDelegate_Factory implements Factory<ImageAdapterDelegate> {
  private final MembersInjector<ImageAdapterDelegate> membersInjector;

  private final Provider<Preference> preferenceProvider;

  private final Provider<ViewedImageRepository> viewedImageRepositoryProvider;

  /**
   * Its value becomes the size every preview is loaded at and the height of every cell.
   */
  private final Provider<ApiResolution> smallPreviewResolutionProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public ImageAdapterDelegate_Factory(
      MembersInjector<ImageAdapterDelegate> membersInjector,
      Provider<Preference> preferenceProvider,
      Provider<ViewedImageRepository> viewedImageRepositoryProvider,
      Provider<ApiResolution> smallPreviewResolutionProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    // Only checked when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert viewedImageRepositoryProvider != null;
    this.viewedImageRepositoryProvider = viewedImageRepositoryProvider;
    assert smallPreviewResolutionProvider != null;
    this.smallPreviewResolutionProvider = smallPreviewResolutionProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    assert requestOptionsProvider != null;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public ImageAdapterDelegate get() {
    // The argument order must match the constructor exactly, because the resolution and the
    // options are told apart only by their position.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ImageAdapterDelegate(
            preferenceProvider.get(),
            viewedImageRepositoryProvider.get(),
            smallPreviewResolutionProvider.get(),
            categoryRepositoryProvider.get(),
            requestOptionsProvider.get()));
  }

  /**
   * Takes the same providers in the same order as the constructor.
   */
  public static Factory<ImageAdapterDelegate> create(
      MembersInjector<ImageAdapterDelegate> membersInjector,
      Provider<Preference> preferenceProvider,
      Provider<ViewedImageRepository> viewedImageRepositoryProvider,
      Provider<ApiResolution> smallPreviewResolutionProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    return new ImageAdapterDelegate_Factory(
        membersInjector,
        preferenceProvider,
        viewedImageRepositoryProvider,
        smallPreviewResolutionProvider,
        categoryRepositoryProvider,
        requestOptionsProvider);
  }
}
