/*
 * Fills ItemFragment's three injected fields (imageRepository, requestOptions and
 * smallPreviewResolution) from Providers supplied at construction. injectMembers rejects a null
 * fragment with a NullPointerException and otherwise calls get() once on each Provider. The static
 * inject methods each set a single field from a Provider passed by the caller. ItemFragment reads
 * imageRepository in onCreate right after requesting injection, so these fields must be filled by
 * then.
 */
package com.prisanex.themes.ui;

import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.ImageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemFragment_MembersInjector
    implements MembersInjector<ItemFragment> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  /**
   * The Provider carries no qualifier here; the "small_preview_resolution" name on the fragment's
   * field decides which binding is passed in.
   */
  private final Provider<ApiResolution> smallPreviewResolutionProvider;

  public ItemFragment_MembersInjector(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<ApiResolution> smallPreviewResolutionProvider) {
    // These null checks run only when Java assertions are enabled.
    assert imageRepositoryProvider != null;
    this.imageRepositoryProvider = imageRepositoryProvider;
    assert requestOptionsProvider != null;
    this.requestOptionsProvider = requestOptionsProvider;
    assert smallPreviewResolutionProvider != null;
    this.smallPreviewResolutionProvider = smallPreviewResolutionProvider;
  }

  public static MembersInjector<ItemFragment> create(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<ApiResolution> smallPreviewResolutionProvider) {
    return new ItemFragment_MembersInjector(
        imageRepositoryProvider, requestOptionsProvider, smallPreviewResolutionProvider);
  }

  @Override
  public void injectMembers(ItemFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() may build a new object or reuse one, depending on the binding's scope.
    instance.imageRepository = imageRepositoryProvider.get();
    instance.requestOptions = requestOptionsProvider.get();
    instance.smallPreviewResolution = smallPreviewResolutionProvider.get();
  }

  public static void injectImageRepository(
      ItemFragment instance, Provider<ImageRepository> imageRepositoryProvider) {
    instance.imageRepository = imageRepositoryProvider.get();
  }

  public static void injectRequestOptions(
      ItemFragment instance, Provider<RequestOptions> requestOptionsProvider) {
    instance.requestOptions = requestOptionsProvider.get();
  }

  public static void injectSmallPreviewResolution(
      ItemFragment instance, Provider<ApiResolution> smallPreviewResolutionProvider) {
    instance.smallPreviewResolution = smallPreviewResolutionProvider.get();
  }
}
