/*
 * On each get, builds an ImageRepository with a Realm from the provider and applies the members
 * injector to it.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class ImageRepository_Factory implements Factory<ImageRepository> {
  private final MembersInjector<ImageRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public ImageRepository_Factory(
      MembersInjector<ImageRepository> membersInjector, Provider<Realm> realmProvider) {
    // Asserts guard against null dependencies only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public ImageRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ImageRepository(realmProvider.get()));
  }

  /**
   * Returns a new factory holding the given injector and provider.
   */
  public static Factory<ImageRepository> create(
      MembersInjector<ImageRepository> membersInjector, Provider<Realm> realmProvider) {
    return new ImageRepository_Factory(membersInjector, realmProvider);
  }
}
