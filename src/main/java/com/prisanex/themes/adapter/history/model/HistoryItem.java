/*
 * Base for history list entries; subclasses return TYPE_HEADER or TYPE_ITEM so rows can be told
 * apart.
 */
package com.prisanex.themes.adapter.history.model;

public abstract class HistoryItem {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract int getType();
}
