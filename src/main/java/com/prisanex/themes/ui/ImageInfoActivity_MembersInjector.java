/*
 * Holds Dagger providers for ImageInfoActivity's base activity presenter, image info presenter and
 * storage permission presenter. injectMembers fills all three fields in one call. Each of the two
 * static helpers fills one of the activity's own presenters.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.BaseActivityPresenter;
import com.prisanex.themes.presenter.ImageInfoPresenter;
import com.prisanex.themes.presenter.StoragePermissionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageInfoActivity_MembersInjector
    implements MembersInjector<ImageInfoActivity> {
  /**
   * ImageInfoActivity does not declare baseActivityPresenter itself, so the field written from
   * this provider is inherited from a superclass.
   */
  private final Provider<BaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<ImageInfoPresenter> imageInfoPresenterProvider;

  private final Provider<StoragePermissionPresenter> storagePermissionPresenterProvider;

  public ImageInfoActivity_MembersInjector(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider,
      Provider<ImageInfoPresenter> imageInfoPresenterProvider,
      Provider<StoragePermissionPresenter> storagePermissionPresenterProvider) {
    // These checks run only when assertions are enabled, so a null provider may pass here and fail
    // later in injectMembers.
    assert baseActivityPresenterProvider != null;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    assert imageInfoPresenterProvider != null;
    this.imageInfoPresenterProvider = imageInfoPresenterProvider;
    assert storagePermissionPresenterProvider != null;
    this.storagePermissionPresenterProvider = storagePermissionPresenterProvider;
  }

  @Override
  public void injectMembers(ImageInfoActivity instance) {
    // A null target is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // baseActivityPresenter is set first, then the two presenters this activity uses directly.
    instance.baseActivityPresenter = baseActivityPresenterProvider.get();
    // Each provider is asked for an instance at injection time; ImageInfoActivity calls setView on
    // both presenters right after inject in onCreate.
    instance.presenter = imageInfoPresenterProvider.get();
    instance.storagePermissionPresenter = storagePermissionPresenterProvider.get();
  }

  public static MembersInjector<ImageInfoActivity> create(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider,
      Provider<ImageInfoPresenter> imageInfoPresenterProvider,
      Provider<StoragePermissionPresenter> storagePermissionPresenterProvider) {
    return new ImageInfoActivity_MembersInjector(baseActivityPresenterProvider, imageInfoPresenterProvider, storagePermissionPresenterProvider);
  }

  /**
   * Unlike injectMembers, these helpers do no null check on instance.
   */
  public static void injectImageInfoPresenter(
      ImageInfoActivity instance, Provider<ImageInfoPresenter> imageInfoPresenterProvider) {
    instance.presenter = imageInfoPresenterProvider.get();
  }

  public static void injectStoragePermissionPresenter(
      ImageInfoActivity instance, Provider<StoragePermissionPresenter> storagePermissionPresenterProvider) {
    instance.storagePermissionPresenter = storagePermissionPresenterProvider.get();
  }
}
