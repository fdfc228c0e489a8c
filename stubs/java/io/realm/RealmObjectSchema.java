// Stand-in for Realm Java's RealmObjectSchema: the fields of one class in the schema registry.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final Map<String, Class<?>> types = new LinkedHashMap<>();
    private final Map<String, Set<FieldAttribute>> attributes = new LinkedHashMap<>();

    RealmObjectSchema() {
    }

    /**
     * Unlike Realm, this stub rejects neither an unsupported field type nor a second primary key,
     * and getPrimaryKey then gives the first.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (types.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + fieldName + "'");
        }
        types.put(fieldName, fieldType);
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(attributes));
        this.attributes.put(fieldName, set);
        return this;
    }

    public Set<String> getFieldNames() {
        return types.keySet();
    }

    public String getPrimaryKey() {
        for (Map.Entry<String, Set<FieldAttribute>> entry : attributes.entrySet()) {
            if (entry.getValue().contains(FieldAttribute.PRIMARY_KEY)) {
                return entry.getKey();
            }
        }
        throw new IllegalStateException("The class has no primary key");
    }

    RealmObjectSchema copy() {
        RealmObjectSchema copy = new RealmObjectSchema();
        copy.types.putAll(types);
        for (Map.Entry<String, Set<FieldAttribute>> entry : attributes.entrySet()) {
            copy.attributes.put(entry.getKey(), EnumSet.copyOf(entry.getValue()));
        }
        return copy;
    }
}
