/*
 * Implements Dagger's Factory for ImageActionsPresenter. It stores one Provider for each of the
 * nine constructor dependencies and builds a new presenter on every get() call. The constructor's
 * ApiResolution parameter is qualified @Named("screen_resolution"). The provider passed here is
 * typed only as ApiResolution, so whoever builds this factory decides which resolution arrives;
 * the factory cannot tell them apart. create only forwards to the constructor.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.FavoriteImageRepository;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class ImageActionsPresenter_Factory implements Factory<ImageActionsPresenter> {
  /**
   * One provider per presenter constructor parameter, declared in the constructor's parameter
   * order.
   */
  private final Provider<BaseActivity> activityProvider;

  private final Provider<Locale> localeProvider;

  /**
   * Must deliver the screen-resolution binding that the presenter uses when it builds the
   * image-type dialog.
   */
  private final Provider<ApiResolution> apiResolutionProvider;

  private final Provider<FavoriteImageRepository> favoriteImageRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<Preference> preferenceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public ImageActionsPresenter_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<Locale> localeProvider,
      Provider<ApiResolution> apiResolutionProvider,
      Provider<FavoriteImageRepository> favoriteImageRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<TaskManager> taskManagerProvider,
      Provider<Preference> preferenceProvider,
      Provider<Logger> loggerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    // Checked only when JVM assertions are enabled. Without them, a null provider surfaces as a
    // NullPointerException in get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
    assert apiResolutionProvider != null;
    this.apiResolutionProvider = apiResolutionProvider;
    assert favoriteImageRepositoryProvider != null;
    this.favoriteImageRepositoryProvider = favoriteImageRepositoryProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ImageActionsPresenter get() {
    // Creates a separate presenter each time, so per-screen state such as image, view, screenType
    // and detailIntent is never shared between calls. The nine parameter types are all distinct,
    // so any reordering of arguments fails to compile.
    return new ImageActionsPresenter(
        activityProvider.get(),
        localeProvider.get(),
        apiResolutionProvider.get(),
        favoriteImageRepositoryProvider.get(),
        navigatorProvider.get(),
        taskManagerProvider.get(),
        preferenceProvider.get(),
        loggerProvider.get(),
        categoryRepositoryProvider.get());
  }

  /**
   * Static shortcut equal to calling the public constructor with these providers.
   */
  public static Factory<ImageActionsPresenter> create(
      Provider<BaseActivity> activityProvider,
      Provider<Locale> localeProvider,
      Provider<ApiResolution> apiResolutionProvider,
      Provider<FavoriteImageRepository> favoriteImageRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<TaskManager> taskManagerProvider,
      Provider<Preference> preferenceProvider,
      Provider<Logger> loggerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ImageActionsPresenter_Factory(
        activityProvider,
        localeProvider,
        apiResolutionProvider,
        favoriteImageRepositoryProvider,
        navigatorProvider,
        taskManagerProvider,
        preferenceProvider,
        loggerProvider,
        categoryRepositoryProvider);
  }
}
