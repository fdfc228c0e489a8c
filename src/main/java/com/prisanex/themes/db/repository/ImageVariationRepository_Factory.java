/*
 * Produces an ImageVariationRepository for each get call. It builds the repository with a Realm
 * drawn from the provider, then runs the members injector over the new instance before returning
 * it.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class ImageVariationRepository_Factory implements Factory<ImageVariationRepository> {
  private final MembersInjector<ImageVariationRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public ImageVariationRepository_Factory(
      MembersInjector<ImageVariationRepository> membersInjector, Provider<Realm> realmProvider) {
    // These asserts reject null dependencies only when the JVM runs with assertions on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public ImageVariationRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ImageVariationRepository(realmProvider.get()));
  }

  /**
   * Static helper that stores the two dependencies in a new factory without building a repository.
   */
  public static Factory<ImageVariationRepository> create(
      MembersInjector<ImageVariationRepository> membersInjector, Provider<Realm> realmProvider) {
    return new ImageVariationRepository_Factory(membersInjector, realmProvider);
  }
}
