/*
 * Sort orders for list requests; each constant holds the string the API expects, returned by both
 * getName and toString, and ApiEnumUtil matches constants by that string.
 */
package com.prisanex.themes.api.model;

import com.prisanex.themes.api.ApiEnumUtil;

public enum ApiSort implements ApiEnumUtil.Named {
    DATE("date"),
    RATING("rating"),
    DOWNLOAD("download");

    private final String mName;

    ApiSort(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
