/*
 * Hands out increasing integer ids for each Realm configuration and model class. Each counter is
 * seeded from the current maximum "id" value and then counts up in memory. Counters live in static
 * maps for the process lifetime and are not re-read from the database after the first call.
 */
package com.prisanex.themes.lib;

import android.support.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class RealmAutoIncrement {

    public static final String DEFAULT_PRIMARY_KEY_COLUMN_NAME = "id";

    private static final Map<RealmConfiguration, Map<Class<? extends RealmObject>, AtomicInteger>> configurationCounters =
            new HashMap<>();

    // Assumes the model has a numeric "id" field; counters start from its current maximum
    public static Integer getNextIdFromModel(@NonNull Realm realm,
                                             @NonNull Class<? extends RealmObject> modelClass) {

        final RealmConfiguration configuration = realm.getConfiguration();

        Map<Class<? extends RealmObject>, AtomicInteger> counterMap = configurationCounters.get(configuration);
        if (counterMap == null) {
            counterMap = new HashMap<>();
            configurationCounters.put(configuration, counterMap);
        }

        AtomicInteger counter = counterMap.get(modelClass);
        if (counter == null) {
            final Number max = realm.where(modelClass).max(DEFAULT_PRIMARY_KEY_COLUMN_NAME);
            // Example: a maximum id of 41 seeds the counter at 41, so calls return 42, then 43; an
            // empty table gives a null max and a first id of 1.
            counter = new AtomicInteger(max != null ? max.intValue() : 0);
            counterMap.put(modelClass, counter);
        }

        return counter.incrementAndGet();
    }

}
