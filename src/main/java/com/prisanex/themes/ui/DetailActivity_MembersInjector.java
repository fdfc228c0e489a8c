/*
 * Dagger members injector for DetailActivity that also fills the field DetailActivity inherits
 * from BaseActivity. injectMembers sets the base presenter, the item pager presenter and the
 * storage permission presenter, in that order, on a non-null activity. The static helpers cover
 * only the two fields declared in DetailActivity; the inherited field has its own helper in
 * BaseActivity_MembersInjector.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.BaseActivityPresenter;
import com.prisanex.themes.presenter.ItemPagerPresenter;
import com.prisanex.themes.presenter.StoragePermissionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the inherited base presenter, then the pager and storage permission presenters, into
 * DetailActivity.
 */
public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<BaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<ItemPagerPresenter> presenterProvider;

  private final Provider<StoragePermissionPresenter> storagePermissionPresenterProvider;

  public DetailActivity_MembersInjector(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider,
      Provider<ItemPagerPresenter> presenterProvider,
      Provider<StoragePermissionPresenter> storagePermissionPresenterProvider) {
    // These asserts work only with assertions enabled; without them a null provider fails at its
    // first get().
    assert baseActivityPresenterProvider != null;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert storagePermissionPresenterProvider != null;
    this.storagePermissionPresenterProvider = storagePermissionPresenterProvider;
  }

  public static MembersInjector<DetailActivity> create(
      Provider<BaseActivityPresenter> baseActivityPresenterProvider,
      Provider<ItemPagerPresenter> presenterProvider,
      Provider<StoragePermissionPresenter> storagePermissionPresenterProvider) {
    return new DetailActivity_MembersInjector(
        baseActivityPresenterProvider, presenterProvider, storagePermissionPresenterProvider);
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Setting the inherited field here means DetailActivity's single inject call also turns on the
    // lifecycle forwarding in BaseActivity, whose null checks would otherwise skip it.
    instance.baseActivityPresenter = baseActivityPresenterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.storagePermissionPresenter = storagePermissionPresenterProvider.get();
  }

  public static void injectPresenter(
      DetailActivity instance, Provider<ItemPagerPresenter> presenterProvider) {
    // Unlike injectMembers, the static helpers do not check the instance for null.
    instance.presenter = presenterProvider.get();
  }

  public static void injectStoragePermissionPresenter(
      DetailActivity instance,
      Provider<StoragePermissionPresenter> storagePermissionPresenterProvider) {
    instance.storagePermissionPresenter = storagePermissionPresenterProvider.get();
  }
}
