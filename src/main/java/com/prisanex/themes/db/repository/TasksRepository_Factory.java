/*
 * Each get builds a TasksRepository around the Realm the provider returns, then runs the members
 * injector on it.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class TasksRepository_Factory implements Factory<TasksRepository> {
  private final MembersInjector<TasksRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public TasksRepository_Factory(
      MembersInjector<TasksRepository> membersInjector, Provider<Realm> realmProvider) {
    // Asserts enforce non-null arguments only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public TasksRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TasksRepository(realmProvider.get()));
  }

  /**
   * Returns a new factory bound to the given injector and provider.
   */
  public static Factory<TasksRepository> create(
      MembersInjector<TasksRepository> membersInjector, Provider<Realm> realmProvider) {
    return new TasksRepository_Factory(membersInjector, realmProvider);
  }
}
