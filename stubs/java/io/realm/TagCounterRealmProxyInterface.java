// Stand-in for the accessor interface Realm's annotation processor generates for TagCounter.
package io.realm;

public interface TagCounterRealmProxyInterface {
    int realmGet$categoryId();
    int realmGet$id();
    int realmGet$totalCount();
    void realmSet$categoryId(int categoryId);
    void realmSet$id(int id);
    void realmSet$totalCount(int totalCount);
}
