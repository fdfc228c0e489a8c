package com.prisanex.themes.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import java.util.Map;

import javax.inject.Provider;

/**
 * This is the Realm's migration implementation.
 * Every migrated version has a separate module implemented with @{@link VersionMigration},
 * looked up by the version it migrates from. Versions are walked one by one from the old
 * version up to the new one; versions without a registered module are skipped.
 */
public final class Migration implements RealmMigration {
    /**
     * Keyed by the version a module migrates from, not the version it produces.
     */
    private Map<Long, Provider<VersionMigration>> migrations;

    public Migration(Map<Long, Provider<VersionMigration>> migrations) {
        this.migrations = migrations;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Steps one version at a time so a database several versions behind runs every
        // intermediate module in order; for old 0 and new 3 it looks up keys 0, 1 and 2.
        for (; oldVersion < newVersion; oldVersion++) {
            Provider<VersionMigration> migrationProvider = this.migrations.get(oldVersion);

            // A version with no registered module is skipped without error.
            if (migrationProvider != null) {
                migrationProvider.get().migrate(realm, oldVersion);
            }
        }
    }
}
