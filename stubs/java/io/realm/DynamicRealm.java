// Stand-in for Realm Java's DynamicRealm: gives migrations the store's schema registry.
package io.realm;

/**
 * Gives only the schema, no rows.
 */
public final class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    /** Opens (or creates, or migrates) the store the configuration names. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(RealmStore.open(configuration).schema);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
