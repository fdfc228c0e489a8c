// Stand-in for the accessor interface Realm's annotation processor generates for Tag.
package io.realm;

public interface TagRealmProxyInterface {
    int realmGet$categoryId();
    int realmGet$id();
    int realmGet$tagId();
    String realmGet$title();
    void realmSet$categoryId(int categoryId);
    void realmSet$id(int id);
    void realmSet$tagId(int tagId);
    void realmSet$title(String title);
}
