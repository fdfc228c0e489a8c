/*
 * Fills SetTaskFragment's five injected fields (task manager, tasks repository, preference, logger
 * and default image options) from Dagger providers. injectMembers sets all of them in one call,
 * while each static method sets a single field. Every path takes its value through one provider
 * get() call.
 */
package com.prisanex.themes.ui;

import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.TaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetTaskFragment_MembersInjector implements MembersInjector<SetTaskFragment> {
  /**
   * One provider per injected field, held for the injector's lifetime so every injectMembers call
   * asks them again.
   */
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<Preference> preferenceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<RequestOptions> defaultOptionsProvider;

  public SetTaskFragment_MembersInjector(
      Provider<TaskManager> taskManagerProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<Preference> preferenceProvider,
      Provider<Logger> loggerProvider,
      Provider<RequestOptions> defaultOptionsProvider) {
    // The asserts check only when assertions are enabled; without them a null provider is stored
    // and fails at its first get().
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert tasksRepositoryProvider != null;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert defaultOptionsProvider != null;
    this.defaultOptionsProvider = defaultOptionsProvider;
  }

  /**
   * Static factory that passes the five providers, in the same order, to the constructor.
   */
  public static MembersInjector<SetTaskFragment> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<Preference> preferenceProvider,
      Provider<Logger> loggerProvider,
      Provider<RequestOptions> defaultOptionsProvider) {
    return new SetTaskFragment_MembersInjector(
        taskManagerProvider,
        tasksRepositoryProvider,
        preferenceProvider,
        loggerProvider,
        defaultOptionsProvider);
  }

  @Override
  public void injectMembers(SetTaskFragment instance) {
    // A null fragment is rejected before any provider is asked, so no provider work runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; whether each get() returns a shared or a new instance
    // depends on the provider's binding.
    instance.taskManager = taskManagerProvider.get();
    instance.tasksRepository = tasksRepositoryProvider.get();
    instance.preference = preferenceProvider.get();
    instance.logger = loggerProvider.get();
    instance.defaultOptions = defaultOptionsProvider.get();
  }

  /**
   * Each static injector below writes exactly one field and leaves the other four as they are.
   */
  public static void injectTaskManager(
      SetTaskFragment instance, Provider<TaskManager> taskManagerProvider) {
    instance.taskManager = taskManagerProvider.get();
  }

  public static void injectTasksRepository(
      SetTaskFragment instance, Provider<TasksRepository> tasksRepositoryProvider) {
    instance.tasksRepository = tasksRepositoryProvider.get();
  }

  public static void injectPreference(
      SetTaskFragment instance, Provider<Preference> preferenceProvider) {
    instance.preference = preferenceProvider.get();
  }

  public static void injectLogger(
      SetTaskFragment instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static void injectDefaultOptions(
      SetTaskFragment instance, Provider<RequestOptions> defaultOptionsProvider) {
    instance.defaultOptions = defaultOptionsProvider.get();
  }
}
