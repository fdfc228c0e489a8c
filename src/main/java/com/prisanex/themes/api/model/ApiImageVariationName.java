/*
 * Lists the image variations the API names. Each constant carries its wire string, which getName
 * and toString return and ApiEnumUtil matches on; @SerializedName makes Gson use the same string.
 */
package com.prisanex.themes.api.model;

import com.google.gson.annotations.SerializedName;
import com.prisanex.themes.api.ApiEnumUtil;

public enum ApiImageVariationName implements ApiEnumUtil.Named {
    /**
     * Keep each annotation equal to its constructor argument so Gson output and getName agree.
     */
    @SerializedName("original")
    ORIGINAL("original"),
    @SerializedName("adapted_landscape")
    ADAPTED_LANDSCAPE("adapted_landscape"),
    @SerializedName("adapted")
    ADAPTED("adapted"),
    @SerializedName("preview_small")
    PREVIEW_SMALL("preview_small");

    private final String mName;

    ApiImageVariationName(String name) {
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
