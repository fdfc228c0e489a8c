/*
 * Creates a TagRepository for each get call from the provider's Realm, then lets the members
 * injector process it.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class TagRepository_Factory implements Factory<TagRepository> {
  private final MembersInjector<TagRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public TagRepository_Factory(
      MembersInjector<TagRepository> membersInjector, Provider<Realm> realmProvider) {
    // Asserts check the dependencies for null only under enabled assertions.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public TagRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TagRepository(realmProvider.get()));
  }

  /**
   * Static creation point returning a factory over the given dependencies.
   */
  public static Factory<TagRepository> create(
      MembersInjector<TagRepository> membersInjector, Provider<Realm> realmProvider) {
    return new TagRepository_Factory(membersInjector, realmProvider);
  }
}
