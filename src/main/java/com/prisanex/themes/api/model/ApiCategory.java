package com.prisanex.themes.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A server category; countNew counts its images uploaded after the new_time_from of the request.
 */
public class ApiCategory extends ApiObject {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * Reads 0 when the answer has no count_new field.
     */
    @SerializedName("count_new")
    private int countNew;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCountNew() {
        return countNew;
    }
}
