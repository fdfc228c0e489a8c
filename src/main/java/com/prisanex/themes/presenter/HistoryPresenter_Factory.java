/*
 * Implements Dagger's Factory for HistoryPresenter. It holds one Provider for each constructor
 * dependency and builds a new presenter on every get() call. Each call pulls a value from all
 * eight providers, so whether presenters share an activity, repository or adapter depends on how
 * those providers are scoped. The static create method only calls the constructor with the same
 * arguments, in the same order.
 */
package com.prisanex.themes.presenter;

import com.prisanex.themes.adapter.history.HistoryAdapter;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;
import com.prisanex.themes.ui.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
  /**
   * One provider per HistoryPresenter constructor parameter, declared in the constructor's
   * parameter order.
   */
  private final Provider<BaseActivity> activityProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<DrawerInteractor> drawerInteractorProvider;

  private final Provider<HistoryAdapter> adapterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Preference> preferenceProvider;

  public HistoryPresenter_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskManager> taskManagerProvider,
      Provider<DrawerInteractor> drawerInteractorProvider,
      Provider<HistoryAdapter> adapterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<Preference> preferenceProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // silently and fails later, with a NullPointerException, when get() calls it.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert tasksRepositoryProvider != null;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert drawerInteractorProvider != null;
    this.drawerInteractorProvider = drawerInteractorProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public HistoryPresenter get() {
    // Builds a fresh presenter on every call, which in turn registers itself on whatever adapter
    // the adapter provider returns. The eight parameter types all differ, so passing arguments in
    // the wrong order fails to compile.
    return new HistoryPresenter(
        activityProvider.get(),
        tasksRepositoryProvider.get(),
        taskManagerProvider.get(),
        drawerInteractorProvider.get(),
        adapterProvider.get(),
        navigatorProvider.get(),
        loggerProvider.get(),
        preferenceProvider.get());
  }

  /**
   * Static entry point that returns the same factory the public constructor would build.
   */
  public static Factory<HistoryPresenter> create(
      Provider<BaseActivity> activityProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskManager> taskManagerProvider,
      Provider<DrawerInteractor> drawerInteractorProvider,
      Provider<HistoryAdapter> adapterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider,
      Provider<Preference> preferenceProvider) {
    return new HistoryPresenter_Factory(
        activityProvider,
        tasksRepositoryProvider,
        taskManagerProvider,
        drawerInteractorProvider,
        adapterProvider,
        navigatorProvider,
        loggerProvider,
        preferenceProvider);
  }
}
