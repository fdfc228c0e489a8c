// Stand-in for Realm Java's RealmSchema: a registry of class schemas that migrations change.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        // A class that is not in the registry is ignored here, whereas Realm throws
        // IllegalArgumentException.
        classes.remove(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    RealmSchema copy() {
        RealmSchema copy = new RealmSchema();
        for (Map.Entry<String, RealmObjectSchema> entry : classes.entrySet()) {
            copy.classes.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }
}
