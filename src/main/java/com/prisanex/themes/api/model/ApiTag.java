/*
 * A server tag, filled by Gson from the keys id and title and read only through getters.
 */
package com.prisanex.themes.api.model;

import com.google.gson.annotations.SerializedName;

public class ApiTag extends ApiObject {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
