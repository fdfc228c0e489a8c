/*
 * Schema step from version 2 to 3: drops the HistoryImage class created by Version1Migration and
 * creates the Task class in its place.
 */
package com.prisanex.themes.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmSchema;

public final class Version3Migration implements VersionMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion) {
        if (oldVersion == 2) {
            RealmSchema schema = realm.getSchema();
            // Removing the class discards all stored HistoryImage rows; none of their data is
            // carried into Task.
            schema.remove("HistoryImage");

            // The primary key is declared with the boxed Long type, while every other numeric
            // field uses a primitive int or long; date is kept as a String here, unlike the Date
            // in HistoryImage.
            schema.create("Task")
                .addField("id", Long.class, FieldAttribute.PRIMARY_KEY)
                .addField("imageId", int.class)
                .addField("taskUrl", String.class)
                .addField("taskPreviewUrl", String.class)
                .addField("action", int.class)
                .addField("status", int.class)
                .addField("date", String.class)
                .addField("type", int.class)
                .addField("width", int.class)
                .addField("height", int.class)
                .addField("bytesTotal", long.class);
        }
    }
}
