/*
 * Header entry for a history list: getType always reports TYPE_HEADER, and its only state is a
 * title that can be replaced after construction.
 */
package com.prisanex.themes.adapter.history.model;

public final class HistoryDateItem extends HistoryItem {

    private String title;

    public HistoryDateItem(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
