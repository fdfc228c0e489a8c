/*
 * Stateless Dagger Factory for the key-0 migration. create() always returns the shared INSTANCE,
 * since there is no module to hold. get() calls the static provider and builds a new
 * Version1Migration each time.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.db.VersionMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MigrationsModule_ProvideVersion1MigrationFactory implements Factory<VersionMigration> {
    private static final MigrationsModule_ProvideVersion1MigrationFactory INSTANCE = new MigrationsModule_ProvideVersion1MigrationFactory();

    @Override
    public VersionMigration get() {
        // A null from the provider triggers a NullPointerException.
        return Preconditions.checkNotNull(MigrationsModule.createVersion1Migration(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VersionMigration> create() {
        return INSTANCE;
    }

    public static VersionMigration proxyProvideVersion1Migration() {
        return MigrationsModule.createVersion1Migration();
    }
}
