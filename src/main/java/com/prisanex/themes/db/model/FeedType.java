/*
 * Feed kinds; Image and ImageCounter store name() strings of these.
 */
package com.prisanex.themes.db.model;

public enum FeedType {
    CATEGORY, SEARCH_RESULTS, FAVORITES
}
