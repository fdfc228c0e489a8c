// Stand-in for the accessor interface Realm's annotation processor generates for SearchQuery.
package io.realm;

public interface SearchQueryRealmProxyInterface {
    long realmGet$date();
    int realmGet$id();
    String realmGet$title();
    void realmSet$date(long date);
    void realmSet$id(int id);
    void realmSet$title(String title);
}
