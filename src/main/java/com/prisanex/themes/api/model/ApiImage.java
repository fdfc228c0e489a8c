/*
 * Gson fills these fields from the JSON keys given in SerializedName, and the getters return them
 * as read. A missing key leaves a number at 0 and an object at null, except variations, which
 * reads as an empty map.
 */
package com.prisanex.themes.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * A server image; variations are keyed by their name, e.g. "preview_small".
 */
public class ApiImage extends ApiObject {
    @SerializedName("id")
    private int id;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("description")
    private String description;

    @SerializedName("rating")
    private float rating;

    @SerializedName("downloads")
    private int downloads;

    /**
     * Parsed with the date format of the Gson converter in use; null when the key is missing.
     */
    @SerializedName("uploaded_at")
    private Date uploadedAt;

    @SerializedName("variations")
    private Map<ApiImageVariationName, ApiImageVariation> variations;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public float getRating() {
        return rating;
    }

    public int getDownloads() {
        return downloads;
    }

    public Date getUploadedAt() {
        return uploadedAt;
    }

    public Map<ApiImageVariationName, ApiImageVariation> getVariations() {
        // Callers can iterate without a null check. The substituted map is immutable, so it cannot
        // be written to.
        return variations != null ? variations : Collections.<ApiImageVariationName, ApiImageVariation>emptyMap();
    }
}
