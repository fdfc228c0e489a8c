/*
 * Dagger factory that builds a new TaskManager on every get() call, taking the context, tasks
 * repository, preference and locale from their providers at that moment. The static create method
 * only wraps the four providers in a factory. The asserts reject a null provider only when
 * assertions are enabled.
 */
package com.prisanex.themes.lib.task;

import android.content.Context;

import com.prisanex.themes.db.repository.TasksRepository;
import com.prisanex.themes.lib.preference.Preference;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class TaskManager_Factory implements Factory<TaskManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<Preference> preferenceProvider;

  private final Provider<Locale> localeProvider;

  public TaskManager_Factory(
      Provider<Context> contextProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<Preference> preferenceProvider,
      Provider<Locale> localeProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert tasksRepositoryProvider != null;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public TaskManager get() {
    // Every call returns a distinct instance; any reuse across calls depends on how the factory is
    // wrapped.
    return new TaskManager(
        contextProvider.get(),
        tasksRepositoryProvider.get(),
        preferenceProvider.get(),
        localeProvider.get());
  }

  public static Factory<TaskManager> create(
      Provider<Context> contextProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<Preference> preferenceProvider,
      Provider<Locale> localeProvider) {
    return new TaskManager_Factory(
        contextProvider, tasksRepositoryProvider, preferenceProvider, localeProvider);
  }
}
