/*
 * Provides the default Realm for the application scope. Realm's default configuration must be set
 * before the first injection.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.di.PerApplication;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;

@PerApplication
@Module
public final class RealmModule {

    @PerApplication
    @Provides
    Realm createRealm() {
        return Realm.getDefaultInstance();
    }

}
