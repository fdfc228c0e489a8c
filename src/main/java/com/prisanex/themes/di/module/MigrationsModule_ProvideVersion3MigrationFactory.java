/*
 * Stateless Dagger Factory for the key-2 migration. create() always returns the shared INSTANCE.
 * get() calls the static provider and builds a new Version3Migration on each call.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.db.VersionMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MigrationsModule_ProvideVersion3MigrationFactory implements Factory<VersionMigration> {
    private static final MigrationsModule_ProvideVersion3MigrationFactory INSTANCE = new MigrationsModule_ProvideVersion3MigrationFactory();

    @Override
    public VersionMigration get() {
        // A null from the provider triggers a NullPointerException.
        return Preconditions.checkNotNull(MigrationsModule.createVersion3Migration(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VersionMigration> create() {
        return INSTANCE;
    }

    public static VersionMigration proxyProvideVersion3Migration() {
        return MigrationsModule.createVersion3Migration();
    }
}
