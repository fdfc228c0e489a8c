/*
 * Each tab pairs an ApiSort with a title string resource, and getTabBy maps a sort back to its
 * tab.
 */
package com.prisanex.themes.lib.model;

import android.content.Context;

import com.prisanex.themes.R;
import com.prisanex.themes.api.model.ApiSort;

/**
 * The sort tabs of a category screen, in pager order.
 */
public enum Tab {
    NEW(ApiSort.DATE, R.string.tab_new),
    RATING(ApiSort.RATING, R.string.tab_rating);

    private final ApiSort sort;
    private final int titleRes;

    Tab(ApiSort sort, int titleRes) {
        this.sort = sort;
        this.titleRes = titleRes;
    }

    public ApiSort getSort() {
        return sort;
    }

    public String getTitle(Context context) {
        // The resource is looked up on every call, so the title follows the context's current
        // locale.
        return context.getString(titleRes);
    }

    /**
     * Returns null when no tab has that sort, including when the argument is null.
     */
    public static Tab getTabBy(ApiSort sort) {
        for (Tab tab : values()) {
            if (tab.sort == sort) {
                return tab;
            }
        }
        return null;
    }
}
