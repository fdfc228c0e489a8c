/*
 * Fills ImageActionsFragment's presenter field from a Dagger provider. The assignment runs either
 * through injectMembers on an injector instance or through the static injectPresenter helper.
 */
package com.prisanex.themes.ui;

import com.prisanex.themes.presenter.ImageActionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageActionsFragment_MembersInjector
    implements MembersInjector<ImageActionsFragment> {
  private final Provider<ImageActionsPresenter> presenterProvider;

  public ImageActionsFragment_MembersInjector(Provider<ImageActionsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ImageActionsFragment instance) {
    // A null target is rejected with an explicit message rather than failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ImageActionsFragment> create(
      Provider<ImageActionsPresenter> presenterProvider) {
    return new ImageActionsFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(
      ImageActionsFragment instance, Provider<ImageActionsPresenter> presenterProvider) {
    // This helper has no null check on instance, so a null fragment gives a plain
    // NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
