package com.prisanex.themes.api.response;

import com.google.gson.annotations.SerializedName;
import com.prisanex.themes.api.model.ApiObject;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One page of a server list: the page's items, the size of the whole list and the server time of
 * the answer.
 */
public abstract class ApiPaginatedListResponse<T extends ApiObject> extends ApiResponse {
    /**
     * The size of the whole list across pages, not of this page.
     */
    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("items")
    private List<T> items;

    @SerializedName("response_time")
    private Date responseTime;

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getItems() {
        // Never null; a missing items field gives an empty, unmodifiable list.
        return items != null ? items : Collections.<T>emptyList();
    }

    public Date getResponseTime() {
        return responseTime;
    }
}
