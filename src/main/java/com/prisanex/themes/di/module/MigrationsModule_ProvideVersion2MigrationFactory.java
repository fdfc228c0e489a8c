/*
 * Stateless Dagger Factory for the key-1 migration. create() always returns the shared INSTANCE.
 * get() calls the static provider and builds a new Version2Migration on each call.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.db.VersionMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MigrationsModule_ProvideVersion2MigrationFactory implements Factory<VersionMigration> {
    private static final MigrationsModule_ProvideVersion2MigrationFactory INSTANCE = new MigrationsModule_ProvideVersion2MigrationFactory();

    @Override
    public VersionMigration get() {
        // A null from the provider triggers a NullPointerException.
        return Preconditions.checkNotNull(MigrationsModule.createVersion2Migration(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VersionMigration> create() {
        return INSTANCE;
    }

    public static VersionMigration proxyProvideVersion2Migration() {
        return MigrationsModule.createVersion2Migration();
    }
}
