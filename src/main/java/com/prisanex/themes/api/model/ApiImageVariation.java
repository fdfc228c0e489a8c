package com.prisanex.themes.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One size or crop of a server image: its file URL, pixel size and byte length.
 */
public class ApiImageVariation extends ApiObject {
    @SerializedName("url")
    private String url;

    /**
     * Null when the answer has no resolution.
     */
    @SerializedName("resolution")
    private ApiResolution resolution;

    /**
     * Byte length; 0 when absent.
     */
    @SerializedName("size")
    private long size;

    public String getUrl() {
        return url;
    }

    public ApiResolution getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }
}
