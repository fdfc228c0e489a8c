/*
 * Schema step from version 0 to 1: creates the HistoryImage class with an int primary key, a
 * required indexed creation date and an indexed action string.
 */
package com.prisanex.themes.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmSchema;

import java.util.Date;

public final class Version1Migration implements VersionMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion) {
        // Any other old version leaves the schema untouched, so this step acts only when called
        // for version 0.
        if (oldVersion == 0) {
            RealmSchema schema = realm.getSchema();
            schema.create("HistoryImage")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("createdAt", Date.class, FieldAttribute.REQUIRED, FieldAttribute.INDEXED)
                .addField("imageAction", String.class, FieldAttribute.INDEXED);
        }
    }
}
