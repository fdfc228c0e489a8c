/*
 * Dagger module that contributes three VersionMigration instances to a map keyed by Long. Its
 * provider methods are static, so no module instance is needed.
 */
package com.prisanex.themes.di.module;

import com.prisanex.themes.db.Version1Migration;
import com.prisanex.themes.db.Version2Migration;
import com.prisanex.themes.db.Version3Migration;
import com.prisanex.themes.db.VersionMigration;
import com.prisanex.themes.di.PerApplication;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LongKey;

@PerApplication
@Module
public final class MigrationsModule {

    /**
     * Keys start at zero: Version1Migration is under key 0, Version2Migration under 1 and
     * Version3Migration under 2. A new migration needs the next free key, because duplicate keys
     * in one map fail the Dagger build.
     */
    @Provides
    @IntoMap
    @LongKey(0)
    static VersionMigration createVersion1Migration() {
        return new Version1Migration();
    }

    @Provides
    @IntoMap
    @LongKey(1)
    static VersionMigration createVersion2Migration() {
        return new Version2Migration();
    }

    @Provides
    @IntoMap
    @LongKey(2)
    static VersionMigration createVersion3Migration() {
        return new Version3Migration();
    }

}
