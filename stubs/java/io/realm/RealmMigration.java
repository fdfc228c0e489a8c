// Stand-in for Realm Java's RealmMigration; the in-memory store calls it when it opens a store of
// an older schema version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
