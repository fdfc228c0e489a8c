package com.prisanex.themes.db;

import io.realm.DynamicRealm;

/**
 * This is a interface for a Migration module.
 * Each module migrates the schema from the given old version to the next one.
 */
public interface VersionMigration {
    /**
     * oldVersion is the version being migrated from; each module should act only on its own
     * version.
     */
    void migrate(DynamicRealm realm, long oldVersion);
}
