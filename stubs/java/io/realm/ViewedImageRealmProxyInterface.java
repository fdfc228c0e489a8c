// Stand-in for the accessor interface Realm's annotation processor generates for ViewedImage.
package io.realm;

import java.util.Date;

public interface ViewedImageRealmProxyInterface {
    Date realmGet$createdAt();
    int realmGet$id();
    void realmSet$createdAt(Date createdAt);
    void realmSet$id(int id);
}
