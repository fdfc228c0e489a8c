/*
 * Schema step from version 1 to 2: creates the SearchQuery class with an int primary key, a title
 * string and a date stored as a long.
 */
package com.prisanex.themes.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmSchema;

public final class Version2Migration implements VersionMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion) {
        // Any other old version leaves the schema untouched.
        if (oldVersion == 1) {
            RealmSchema schema = realm.getSchema();
            schema.create("SearchQuery")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("title", String.class)
                .addField("date", long.class);
        }
    }
}
