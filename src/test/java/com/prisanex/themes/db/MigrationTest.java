/*
 * Checks that a start of the app upgrades an old store. A DynamicRealm opened with no schema
 * leaves wallpapers.realm at version 0. The app is then launched against the stub server so its
 * start-up runs. Finally the file is reopened dynamically at version 3 to read the resulting
 * schema.
 */
package com.prisanex.themes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prisanex.themes.AppRun;

import imageapi.ImageApiServer;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void aVersionZeroStoreIsMigratedThroughEveryStepWhenTheAppStarts() throws Exception {
        // An earlier install left the app's store at schema version 0.
        DynamicRealm.getInstance(new RealmConfiguration.Builder().name("wallpapers.realm").build());
        // Started before the launch because the app reads api.base_url when it first builds its
        // API.
        ImageApiServer server = AppRun.startServer();
        try {
            AppRun.launch();
        } finally {
            // In finally, so even a failed launch drains the looper, tears down Glide and stops
            // the server.
            AppRun.endRun();
            server.stop();
        }

        // Opened without a migration: the start has already brought it to version 3.
        RealmSchema schema = DynamicRealm.getInstance(
            new RealmConfiguration.Builder().name("wallpapers.realm").schemaVersion(3).build()).getSchema();
        // The field names are compared as whole lists, so any missing or extra field fails, and
        // Task must also keep id as its primary key.
        assertFalse(schema.contains("HistoryImage"));
        assertEquals(Arrays.asList("id", "title", "date"), new ArrayList<>(schema.get("SearchQuery").getFieldNames()));
        assertEquals(Arrays.asList("id", "imageId", "taskUrl", "taskPreviewUrl", "action", "status", "date", "type",
            "width", "height", "bytesTotal"), new ArrayList<>(schema.get("Task").getFieldNames()));
        assertEquals("id", schema.get("Task").getPrimaryKey());
    }
}
