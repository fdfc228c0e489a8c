/*
 * Dagger factory that builds a new StoragePermissionPresenter on each get() from the activity its
 * provider returns; create() wraps a provider in such a factory.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoragePermissionPresenter_Factory implements Factory<StoragePermissionPresenter>
{
  private final Provider<BaseActivity> activityProvider;

  public StoragePermissionPresenter_Factory(Provider<BaseActivity> activityProvider)
  {
    // Checked only when Java assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public StoragePermissionPresenter get() {
    return new StoragePermissionPresenter(activityProvider.get());
  }

  public static Factory<StoragePermissionPresenter> create(Provider<BaseActivity> activityProvider)
  {
    return new StoragePermissionPresenter_Factory(activityProvider);
  }
}
