/*
 * Hands out a new TagCounterRepository per get, built with the provider's current Realm and passed
 * through the members injector.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class TagCounterRepository_Factory implements Factory<TagCounterRepository> {
  private final MembersInjector<TagCounterRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public TagCounterRepository_Factory(
      MembersInjector<TagCounterRepository> membersInjector, Provider<Realm> realmProvider) {
    // Null checks as asserts, effective only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public TagCounterRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TagCounterRepository(realmProvider.get()));
  }

  /**
   * Wraps the injector and provider in a new factory instance.
   */
  public static Factory<TagCounterRepository> create(
      MembersInjector<TagCounterRepository> membersInjector, Provider<Realm> realmProvider) {
    return new TagCounterRepository_Factory(membersInjector, realmProvider);
  }
}
