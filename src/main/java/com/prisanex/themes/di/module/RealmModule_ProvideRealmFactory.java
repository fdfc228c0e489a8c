/*
 * Dagger factory that supplies a Realm by calling RealmModule.createRealm on every get call. A
 * null result fails with a NullPointerException, and create and proxyProvideRealm are static entry
 * points.
 */
package com.prisanex.themes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class RealmModule_ProvideRealmFactory implements Factory<Realm> {
  private final RealmModule module;

  public RealmModule_ProvideRealmFactory(RealmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Realm get() {
    // Each call asks the module again, so no Realm is cached here.
    return Preconditions.checkNotNull(
        module.createRealm(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(RealmModule module) {
    return new RealmModule_ProvideRealmFactory(module);
  }

  /** Proxies {@link RealmModule#createRealm()}. */
  public static Realm proxyProvideRealm(RealmModule instance) {
    return instance.createRealm();
  }
}
