// Stand-in for Realm Java's generated-proxy marker; the in-memory store makes no proxies, so no
// object ever implements it.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Realm's version also declares realmGet$proxyState().
 */
public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
