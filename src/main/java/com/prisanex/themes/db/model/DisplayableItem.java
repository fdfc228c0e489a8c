/*
 * Marker interface with no members; Image implements it.
 */
package com.prisanex.themes.db.model;

public interface DisplayableItem {
}
