/*
 * Popularity kinds, download or set; each constant holds its API string, returned by both getName
 * and toString for ApiEnumUtil lookups.
 */
package com.prisanex.themes.api.model;

import com.prisanex.themes.api.ApiEnumUtil;

public enum ApiTypePopularity implements ApiEnumUtil.Named {
    DOWNLOAD("download"),
    SET("set");

    private final String mName;

    ApiTypePopularity(String name) {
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
