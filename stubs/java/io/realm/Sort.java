// Stand-in for Realm Java's Sort order.
package io.realm;

/**
 * Realm's Sort also carries a getValue() boolean.
 */
public enum Sort {
    ASCENDING, DESCENDING
}
