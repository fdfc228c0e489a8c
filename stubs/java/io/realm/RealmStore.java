// Part of the Realm Java stand-in: one in-memory store per configuration name, with its tables,
// write transaction (snapshot for rollback and change detection), schema registry and listeners.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static Context context;

    RealmSchema schema = new RealmSchema();
    long schemaVersion;
    long version;
    final Set<RealmResults<?>> listenedResults = Collections.newSetFromMap(new IdentityHashMap<>());
    final Set<RealmObject> listenedObjects = Collections.newSetFromMap(new IdentityHashMap<>());

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> keys = new HashMap<>();
    private Map<RealmObject, Object[]> snapshot;
    private Map<Class<?>, List<RealmObject>> tablesSnapshot;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** A new application context stands for a fresh app-data directory: every store is dropped. */
    static synchronized boolean init(Context newContext) {
        Context application = newContext.getApplicationContext() != null ? newContext.getApplicationContext() : newContext;
        if (application == context) {
            return false;
        }
        context = application;
        STORES.clear();
        return true;
    }

    /** Opens the named store, creating it at the configured version or migrating it up to it. */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore(configuration.schemaVersion);
            STORES.put(configuration.name, store);
        } else if (store.schemaVersion > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                + " is less than last set version " + store.schemaVersion + ".");
        } else if (store.schemaVersion < configuration.schemaVersion) {
            // Realm throws RealmMigrationNeededException here, not IllegalStateException, and it
            // also does so when the schema differs at an unchanged version; this stub compares
            // only version numbers.
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required due to the schema version change");
            }
            RealmSchema migrated = store.schema.copy();
            configuration.migration.migrate(new DynamicRealm(migrated), store.schemaVersion, configuration.schemaVersion);
            // The migrated schema is never checked against the model classes, whereas Realm
            // rejects a mismatch after the migration.
            store.schema = migrated;
            store.schemaVersion = configuration.schemaVersion;
        }
        return store;
    }

    List<RealmObject> rows(Class<?> modelClass) {
        return tables.computeIfAbsent(modelClass, c -> new ArrayList<>());
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkWrite() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        snapshot = new IdentityHashMap<>();
        tablesSnapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            tablesSnapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            Meta meta = Meta.of(table.getKey());
            for (RealmObject row : table.getValue()) {
                snapshot.put(row, meta.values(row));
            }
        }
    }

    void commit() {
        checkWrite();
        Set<RealmObject> changed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map.Entry<RealmObject, Object[]> before : snapshot.entrySet()) {
            RealmObject row = before.getKey();
            if (row.deleted || !Arrays.deepEquals(before.getValue(), Meta.of(row.getClass()).values(row))) {
                changed.add(row);
            }
        }
        end();
        for (RealmResults<?> results : new ArrayList<>(listenedResults)) {
            results.onCommit(changed);
        }
        for (RealmObject object : new ArrayList<>(listenedObjects)) {
            if (changed.contains(object)) {
                object.notifyListeners();
            }
        }
    }

    /** Restores the state of begin(): rows, their values, validity and the primary key indexes. */
    void rollback() {
        checkWrite();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                row.deleted = !snapshot.containsKey(row);
            }
        }
        for (Map.Entry<RealmObject, Object[]> before : snapshot.entrySet()) {
            Meta.of(before.getKey().getClass()).restore(before.getKey(), before.getValue());
            before.getKey().deleted = false;
        }
        tables.clear();
        keys.clear();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tablesSnapshot.entrySet()) {
            tables.put(table.getKey(), new ArrayList<>(table.getValue()));
            Meta meta = Meta.of(table.getKey());
            for (RealmObject row : table.getValue()) {
                if (meta.primaryKey != null) {
                    keys(table.getKey()).put(key(Meta.get(meta.primaryKey, row)), row);
                }
            }
        }
        end();
    }

    private void end() {
        snapshot = null;
        tablesSnapshot = null;
        version++;
        writeLock.unlock();
    }

    /** Copies an unmanaged object into its table (lists cascade); returns the stored instance. */
    @SuppressWarnings("unchecked")
    RealmObject insert(RealmModel model, boolean update) {
        checkWrite();
        RealmObject source = (RealmObject) model;
        if (source.store == this) {
            return source;
        }
        Meta meta = Meta.of(source.getClass());
        for (Field field : meta.fields) {
            if (field.isAnnotationPresent(Required.class) && Meta.get(field, source) == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
        }
        Object key = meta.primaryKey == null ? null : key(Meta.get(meta.primaryKey, source));
        RealmObject row = meta.primaryKey == null ? null : keys(meta.type).get(key);
        if (row != null && !update) {
            // Realm throws RealmPrimaryKeyConstraintException for a duplicate key, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Primary key value already exists: " + key + " ('" + meta.type.getSimpleName() + "')");
        }
        boolean fresh = row == null;
        if (fresh) {
            row = meta.newInstance();
        }
        for (Field field : meta.fields) {
            Object value = Meta.get(field, source);
            if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> stored = fresh ? null : (RealmList<Object>) Meta.get(field, row);
                if (stored == null) {
                    stored = new RealmList<>();
                }
                List<Object> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<Object>) value) {
                        elements.add(insert((RealmModel) element, update));
                    }
                }
                stored.items.clear();
                stored.items.addAll(elements);
                value = stored;
            }
            Meta.set(field, row, value);
        }
        if (fresh) {
            row.store = this;
            rows(meta.type).add(row);
            if (meta.primaryKey != null) {
                keys(meta.type).put(key, row);
            }
        }
        return row;
    }

    void delete(RealmObject row) {
        checkWrite();
        if (row.store != this || row.deleted) {
            return;
        }
        Meta meta = Meta.of(row.getClass());
        rows(meta.type).remove(row);
        if (meta.primaryKey != null) {
            keys(meta.type).remove(key(Meta.get(meta.primaryKey, row)));
        }
        row.deleted = true;
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            for (Field field : Meta.of(table.getKey()).fields) {
                if (RealmList.class.isAssignableFrom(field.getType())) {
                    for (RealmObject holder : table.getValue()) {
                        RealmList<?> list = (RealmList<?>) Meta.get(field, holder);
                        if (list != null) {
                            list.items.removeIf(element -> element == row);
                        }
                    }
                }
            }
        }
    }

    void deleteAll(Class<?> modelClass) {
        checkWrite();
        for (RealmObject row : new ArrayList<>(rows(modelClass))) {
            delete(row);
        }
    }

    /** An unmanaged deep copy. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E model) {
        RealmObject source = (RealmObject) model;
        if (!source.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        Meta meta = Meta.of(source.getClass());
        RealmObject copy = meta.newInstance();
        for (Field field : meta.fields) {
            Object value = Meta.get(field, source);
            if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<Object>) value) {
                    // Each occurrence of an element is copied on its own, whereas Realm's
                    // copyFromRealm gives one shared copy for an object that is reached twice.
                    list.add(copy(element));
                }
                value = list;
            }
            Meta.set(field, copy, value);
        }
        return (E) copy;
    }

    private Map<Object, RealmObject> keys(Class<?> modelClass) {
        return keys.computeIfAbsent(modelClass, c -> new HashMap<>());
    }

    private static Object key(Object value) {
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }

    /** The persisted fields of a model class, read by reflection. */
    static final class Meta {
        private static final Map<Class<?>, Meta> ALL = new HashMap<>();

        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        private Meta(Class<?> type) {
            this.type = type;
            for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are kept here, unlike Realm, which never persists
                    // them; fields inherited from superclasses below RealmObject are also read,
                    // though Realm does not allow such model hierarchies.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().startsWith("$")) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        static synchronized Meta of(Class<?> type) {
            return ALL.computeIfAbsent(type, Meta::new);
        }

        static Object value(Object object, String fieldName) {
            return get(of(object.getClass()).field(fieldName), object);
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
            }
            return field;
        }

        RealmObject newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
        }

        /** Field values; a list field gives {the list, a copy of its elements}. */
        Object[] values(RealmObject object) {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                Object value = get(fields.get(i), object);
                values[i] = value instanceof RealmList ? new Object[] {value, new ArrayList<>((RealmList<?>) value)} : value;
            }
            return values;
        }

        @SuppressWarnings("unchecked")
        void restore(RealmObject object, Object[] values) {
            for (int i = 0; i < values.length; i++) {
                Object value = values[i];
                if (value instanceof Object[]) {
                    RealmList<Object> list = (RealmList<Object>) ((Object[]) value)[0];
                    list.items.clear();
                    list.items.addAll((List<Object>) ((Object[]) value)[1]);
                    value = list;
                }
                set(fields.get(i), object, value);
            }
        }

        static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
