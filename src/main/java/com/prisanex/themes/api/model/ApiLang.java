/*
 * Language codes for the API; getName and toString both return the lowercase code, such as "en",
 * for ApiEnumUtil lookups.
 */
package com.prisanex.themes.api.model;

import com.prisanex.themes.api.ApiEnumUtil;

public enum ApiLang implements ApiEnumUtil.Named {
    EN("en"),
    RU("ru");

    private final String mName;

    ApiLang(String name) {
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
