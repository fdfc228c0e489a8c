package com.prisanex.themes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prisanex.themes.DataLayer;
import com.prisanex.themes.di.module.RealmModule;
import com.prisanex.themes.di.module.RealmModule_ProvideRealmFactory;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void aVersionZeroStoreIsMigratedThroughEveryStep() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("wallpapers.realm").build());
        Realm.getDefaultInstance().close();

        RealmConfiguration app = DataLayer.appConfiguration();
        Realm.setDefaultConfiguration(app);
        RealmModule_ProvideRealmFactory.create(new RealmModule()).get();

        RealmSchema schema = DynamicRealm.getInstance(app).getSchema();
        assertFalse(schema.contains("HistoryImage"));
        assertEquals(Arrays.asList("id", "title", "date"), new ArrayList<>(schema.get("SearchQuery").getFieldNames()));
        assertEquals(Arrays.asList("id", "imageId", "taskUrl", "taskPreviewUrl", "action", "status", "date", "type",
            "width", "height", "bytesTotal"), new ArrayList<>(schema.get("Task").getFieldNames()));
        assertEquals("id", schema.get("Task").getPrimaryKey());
    }
}
