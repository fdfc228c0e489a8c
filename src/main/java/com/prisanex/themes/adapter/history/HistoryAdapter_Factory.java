package com.prisanex.themes.adapter.history;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.TasksRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Creates a HistoryAdapter for dependency injection. Each get call takes a value from every
 * provider, passes them to the adapter's constructor in parameter order, and runs the members
 * injector on the new adapter before returning it. The providers are fixed when the factory is
 * made and are reused on each call, so every get builds a new adapter, and whether dependencies
 * are shared depends on what each provider returns. create is a static shortcut for the
 * constructor.
 */
public final class HistoryAdapter_Factory implements Factory<HistoryAdapter> {
  private final MembersInjector<HistoryAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  /**
   * Its value is passed as the fifth constructor argument, which the adapter takes as the named
   * small preview resolution.
   */
  private final Provider<ApiResolution> resolutionProvider;

  public HistoryAdapter_Factory(
      MembersInjector<HistoryAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<Locale> localeProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<ApiResolution> resolutionProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is stored
    // and fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
    assert tasksRepositoryProvider != null;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    assert requestOptionsProvider != null;
    this.requestOptionsProvider = requestOptionsProvider;
    assert resolutionProvider != null;
    this.resolutionProvider = resolutionProvider;
  }

  @Override
  public HistoryAdapter get() {
    // The adapter is fully constructed before member injection runs, so its constructor cannot use
    // injected members.
    return MembersInjectors.injectMembers(
        membersInjector,
        new HistoryAdapter(
            contextProvider.get(),
            localeProvider.get(),
            tasksRepositoryProvider.get(),
            requestOptionsProvider.get(),
            resolutionProvider.get()));
  }

  public static Factory<HistoryAdapter> create(
      MembersInjector<HistoryAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<Locale> localeProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<ApiResolution> resolutionProvider) {
    return new HistoryAdapter_Factory(
        membersInjector,
        contextProvider,
        localeProvider,
        tasksRepositoryProvider,
        requestOptionsProvider,
        resolutionProvider);
  }
}
