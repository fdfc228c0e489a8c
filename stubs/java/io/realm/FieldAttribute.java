// Stand-in for Realm Java's FieldAttribute, recorded by the schema registry.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
