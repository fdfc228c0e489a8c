/*
 * Supplies a fresh ImageCounterRepository on every get, built from the provider's Realm and then
 * handed to the members injector.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

public final class ImageCounterRepository_Factory implements Factory<ImageCounterRepository> {
  private final MembersInjector<ImageCounterRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public ImageCounterRepository_Factory(
      MembersInjector<ImageCounterRepository> membersInjector, Provider<Realm> realmProvider) {
    // Null checks by assert, active only when assertions are enabled for the JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public ImageCounterRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ImageCounterRepository(realmProvider.get()));
  }

  /**
   * Convenience constructor call returning the factory typed as Factory; no repository is made
   * until get is called.
   */
  public static Factory<ImageCounterRepository> create(
      MembersInjector<ImageCounterRepository> membersInjector, Provider<Realm> realmProvider) {
    return new ImageCounterRepository_Factory(membersInjector, realmProvider);
  }
}
