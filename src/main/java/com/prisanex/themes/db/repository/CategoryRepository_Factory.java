/*
 * Builds a new CategoryRepository on each get call, handing it a Realm from the provider and then
 * running the members injector on the instance.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final MembersInjector<CategoryRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public CategoryRepository_Factory(
      MembersInjector<CategoryRepository> membersInjector, Provider<Realm> realmProvider) {
    // These null checks are asserts, so they run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public CategoryRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new CategoryRepository(realmProvider.get()));
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory; it creates no repository
   * itself.
   */
  public static Factory<CategoryRepository> create(
      MembersInjector<CategoryRepository> membersInjector, Provider<Realm> realmProvider) {
    return new CategoryRepository_Factory(membersInjector, realmProvider);
  }
}
