/*
 * Creates a FavoriteImageRepository per get call, taking the Realm from the provider and passing
 * the result through the members injector.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class FavoriteImageRepository_Factory implements Factory<FavoriteImageRepository> {
  private final MembersInjector<FavoriteImageRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public FavoriteImageRepository_Factory(
      MembersInjector<FavoriteImageRepository> membersInjector, Provider<Realm> realmProvider) {
    // The asserts check for null only when Java assertions are switched on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  /**
   * Each call asks the provider again, so the Realm used depends on what the provider returns at
   * that moment.
   */
  @Override
  public FavoriteImageRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new FavoriteImageRepository(realmProvider.get()));
  }

  /**
   * Only stores the injector and provider in a new factory.
   */
  public static Factory<FavoriteImageRepository> create(
      MembersInjector<FavoriteImageRepository> membersInjector, Provider<Realm> realmProvider) {
    return new FavoriteImageRepository_Factory(membersInjector, realmProvider);
  }
}
