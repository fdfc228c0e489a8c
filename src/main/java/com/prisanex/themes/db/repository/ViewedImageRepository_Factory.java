/*
 * Dagger factory that, on each get(), takes a Realm from the provider, builds a new
 * ViewedImageRepository over it and runs the members injector on it.
 */
package com.prisanex.themes.db.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Builds a ViewedImageRepository from a Realm provider, then runs member injection on the new
 * instance.
 */
public final class ViewedImageRepository_Factory implements Factory<ViewedImageRepository> {
  private final MembersInjector<ViewedImageRepository> membersInjector;

  private final Provider<Realm> realmProvider;

  public ViewedImageRepository_Factory(
      MembersInjector<ViewedImageRepository> membersInjector, Provider<Realm> realmProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public ViewedImageRepository get() {
    // The repository works on whichever Realm the provider returns at that moment. No repository
    // is cached here, so every call builds a new one.
    return MembersInjectors.injectMembers(
        membersInjector, new ViewedImageRepository(realmProvider.get()));
  }

  public static Factory<ViewedImageRepository> create(
      MembersInjector<ViewedImageRepository> membersInjector, Provider<Realm> realmProvider) {
    return new ViewedImageRepository_Factory(membersInjector, realmProvider);
  }
}
